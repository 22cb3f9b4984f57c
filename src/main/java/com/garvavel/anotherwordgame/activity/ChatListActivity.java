/*
 * Shows the signed-in player's chat conversations, newest first, and opens a conversation or the
 * new-chat screen on tap. Each resume registers a receiver for "CHATMESSAGE" broadcasts and
 * fetches the list from the server. The receiver fetches again while ActivityTracker reports an
 * active activity, and pause undoes both registrations. Fetched chats are copied into the chats
 * list, which the adapter displays and the click handler indexes into. That list is therefore only
 * changed in place, and each change is followed by notifyDataSetChanged.
 */
package com.garvavel.anotherwordgame.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.DividerItemDecoration;
import android.view.View;

import com.garvavel.anotherwordgame.R;
import com.garvavel.anotherwordgame.activity.adapter.ChatAdapter;
import com.garvavel.anotherwordgame.activity.adapter.RecyclerItemClicks;
import com.garvavel.anotherwordgame.backend.utility.activity.ActivityTracker;
import com.garvavel.anotherwordgame.backend.utility.logging.Logger;
import com.garvavel.anotherwordgame.navigation.ActivityLauncher;
import com.garvavel.anotherwordgame.data.PrefsStore;
import com.garvavel.anotherwordgame.server.PlayerSession;
import com.garvavel.anotherwordgame.server.ServerCommands;
import com.garvavel.anotherwordgame.server.async.ResultHandler;
import com.garvavel.anotherwordgame.visible.progress.AnimationBalls;
import com.garvavel.chatapi.model.Chat;
import com.garvavel.chatapi.model.ChatList;
import com.garvavel.chatapi.model.ErrorDetails;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ChatListActivity extends AbstractActivity {

    private ResponseReceiver chatReceiver;
    private ChatAdapter adapter;
    /**
     * The same list instance is handed to ChatAdapter in onCreate, so assigning a new list to this
     * field would leave the adapter showing the old one.
     */
    private List<Chat> chats = new ArrayList<Chat>();
    private AnimationBalls progressBar;

    /**
     * Each chat stores two participants, and the partner is whichever one is not the current
     * account, matched on user id ignoring case. For example, with own id "abc" and a P1 id of
     * "ABC", the P2 display name is returned.
     */
    private String getPartnerName(Chat chat) {
        if (chat.getP1Id().equalsIgnoreCase(PlayerSession.getPlayerAccount().getUserId())) {
            return chat.getP2DisplayName();
        }

        return chat.getP1DisplayName();
    }

    /**
     * Uses the same participant test as getPartnerName, so the id and name passed together to
     * openChat belong to the same participant.
     */
    private String getPartnerId(Chat chat) {
        if (chat.getP1Id().equalsIgnoreCase(PlayerSession.getPlayerAccount().getUserId())) {
            return chat.getP2Id();
        }

        return chat.getP1Id();
    }

    /**
     * Called from onResume and undone in onPause. Each resume creates a new receiver and stores it
     * in chatReceiver, so onPause unregisters the instance that is currently registered.
     */
    private void registerChatReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("CHATMESSAGE");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        chatReceiver = new ResponseReceiver();
        registerReceiver(chatReceiver, filter);
    }

    public class ResponseReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Null and empty actions are dropped before the case-insensitive comparison with
            // "CHATMESSAGE".
            if (action == null) {
                return;
            }
            if (action.length() == 0) {
                return;
            }
            if (action.equalsIgnoreCase("CHATMESSAGE")) {
                // When ActivityTracker reports no registered activities, the broadcast is ignored
                // and nothing is fetched.
                if (ActivityTracker.hasActiveActivities() == false) {
                    return;
                }

                loadConversations();
            }
        }
    }

    /**
     * Shows the progress animation and starts an asynchronous fetch, and both result paths hide it
     * again. The ResultHandler's Object callbacks cast the result and forward it to the typed
     * overloads above them.
     */
    private void loadConversations() {
        showProgress();
        new ServerCommands.GetChatMessagesTask(this).setListener(new ResultHandler() {
            public void onSuccess(ChatList chatList) {
                // Clearing and then calling addAll replaces the contents while keeping the list
                // instance the adapter holds.
                chats.clear();
                chats.addAll(chatList.getChatList());
                Collections.sort(chats, new ChatComparator());
                adapter.notifyDataSetChanged();
                // The llFriends section is hidden when the server returns no chats and shown as
                // soon as there is at least one.
                if (chatList.getChatList().size() > 0) {
                    findViewById(R.id.llFriends).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.llFriends).setVisibility(View.GONE);
                }

                hideProgress();
            }

            public void onFailure(ErrorDetails errorDetails) {
                Logger.logDebug("Error getting chat conversation");
                // On failure the list shown earlier is left unchanged.
                hideProgress();
            }

            @Override
            public void onFailure(Object o) {
                onFailure((ErrorDetails) o);
            }

            @Override
            public void onSuccess(Object o) {
                onSuccess((ChatList) o);
            }
        });
    }


    // Newest conversations first
    private class ChatComparator implements Comparator<Chat> {

        /**
         * The arguments are reversed to sort newest first. With timestamps 5 and 9, compare(chat
         * at 5, chat at 9) returns 9.compareTo(5), a positive value, so the chat at 9 sorts ahead.
         */
        public int compareChats(Chat chat1, Chat chat2) {
            return chat2.getTimestamp().compareTo(chat1.getTimestamp());
        }

        @Override
        public int compare(Chat chat1, Chat chat2) {
            return compareChats(chat1, chat2);
        }
    }

    private void showProgress() {
        progressBar.show();
    }

    private void hideProgress() {
        progressBar.hide();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_list);

        findViewById(R.id.menu_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Assigned here because onResume runs after onCreate and calls loadConversations, which
        // uses progressBar.
        progressBar = (AnimationBalls) findViewById(R.id.pbLoader);

        findViewById(R.id.btnNewChat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityLauncher.openFindChat();
            }
        });

        RecyclerView chatListView = (RecyclerView) findViewById(R.id.rvChatList);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, LinearLayoutManager.VERTICAL);
        itemDecoration.setDrawable(getResources().getDrawable(R.drawable.match_divider));
        chatListView.addItemDecoration(itemDecoration);
        chatListView.setNestedScrollingEnabled(false);
        chatListView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter wraps the chats field itself, which is why loadConversations only mutates
        // that list.
        adapter = new ChatAdapter(chats);
        chatListView.setAdapter(adapter);

        RecyclerItemClicks.from(chatListView).setOnItemClickListener(new RecyclerItemClicks.ItemClickListener() {
            @Override
            public void onItemClick(RecyclerView recyclerView, int position, View v) {
                // The position indexes the sorted chats list, which is the same list and order the
                // adapter displays.
                ActivityLauncher.openChat(getPartnerId(chats.get(position)), getPartnerName(chats.get(position)));
            }
        });

        // Opening this screen clears the stored unread-chat flag.
        PrefsStore.setChatHasUnread(this, false);
    }

    @Override
    public void onPause() {
        super.onPause();
        // chatReceiver holds the instance registered by the latest onResume, so each pause
        // unregisters exactly the receiver that resume added.
        unregisterReceiver(chatReceiver);
        ActivityTracker.unregisterActivity(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        ActivityTracker.registerActivity(this);
        registerChatReceiver();

        // The list is fetched again on every resume, including on return from an opened chat.
        loadConversations();
    }
}
