/*
 * Lists the player's friends and recent players from the PlayerSession account so a chat can be
 * started with any of them. Each list is copied into its own field and bound to its own
 * RecyclerView through a FriendAdapter. Tapping an entry opens the chat for that entry's user id
 * and name. A section with no entries is hidden, and the empty message shows when there is no
 * account or when both lists are missing or empty. Nothing is fetched here; the lists are read
 * once, in onCreate.
 */
package com.garvavel.anotherwordgame.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.DividerItemDecoration;
import android.view.View;

import com.game.endpoint.player.model.Friend;
import com.garvavel.anotherwordgame.R;
import com.garvavel.anotherwordgame.activity.adapter.FriendAdapter;
import com.garvavel.anotherwordgame.activity.adapter.RecyclerItemClicks;
import com.garvavel.anotherwordgame.backend.utility.activity.ActivityTracker;
import com.garvavel.anotherwordgame.backend.utility.logging.Logger;
import com.garvavel.anotherwordgame.navigation.ActivityLauncher;
import com.garvavel.anotherwordgame.server.PlayerSession;

import java.util.ArrayList;
import java.util.List;

public class FindChatActivity extends AbstractActivity {

    private FriendAdapter friendsAdapter;
    private FriendAdapter recentPlayersAdapter;
    /**
     * Each list backs its adapter and its click handler, and both are filled only in onCreate.
     */
    private List<Friend> friends = new ArrayList<Friend>();
    private List<Friend> recentPlayers = new ArrayList<Friend>();

    private void showEmptyMessage() {
        findViewById(R.id.tvEmptyChat).setVisibility(View.VISIBLE);
    }

    private void hideEmptyMessage() {
        findViewById(R.id.tvEmptyChat).setVisibility(View.GONE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_chat);

        findViewById(R.id.menu_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // With no account, or neither a friends nor a recent-players list, this shows the empty
        // message and returns early.
        if (PlayerSession.getPlayerAccount() == null) {
            showEmptyMessage();
            return;
        }

        if (PlayerSession.getPlayerAccount().getListFriends() == null && PlayerSession.getPlayerAccount().getListRecentPlayers() == null) {
            showEmptyMessage();
            return;
        }

        // The count stays 0 when the account has no friends list, which hides the friends section
        // further down.
        int numberOfFriends = 0;
        if (PlayerSession.getPlayerAccount().getListFriends() != null) {
            if (PlayerSession.getPlayerAccount().getListFriends() != null) {
                friends.addAll(PlayerSession.getPlayerAccount().getListFriends());
            }
            numberOfFriends += friends.size();

            // The view is set up only when the list exists; otherwise it gets no adapter and its
            // section is hidden below.
            RecyclerView friendsView = (RecyclerView) findViewById(R.id.rvFriends);
            DividerItemDecoration itemDecoration = new DividerItemDecoration(this, LinearLayoutManager.VERTICAL);
            itemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.match_divider));
            friendsView.addItemDecoration(itemDecoration);
            friendsView.setNestedScrollingEnabled(false);
            friendsView.setLayoutManager(new LinearLayoutManager(this));
            friendsAdapter = new FriendAdapter(friends);
            friendsView.setAdapter(friendsAdapter);

            RecyclerItemClicks.from(friendsView).setOnItemClickListener(new RecyclerItemClicks.ItemClickListener() {
                @Override
                public void onItemClick(RecyclerView recyclerView, int position, View v) {
                    // The position indexes the friends list that this view's adapter was built
                    // from.
                    Friend friend = friends.get(position);
                    ActivityLauncher.openChat(friend.getUserId(), friend.getUserName());
                }
            });
        }

        int numberOfRecentPlayers = 0;
        if (PlayerSession.getPlayerAccount().getListRecentPlayers() != null) {
            if (PlayerSession.getPlayerAccount().getListRecentPlayers() != null) {
                recentPlayers.addAll(PlayerSession.getPlayerAccount().getListRecentPlayers());
            }
            numberOfRecentPlayers += recentPlayers.size();

            RecyclerView recentPlayersView = (RecyclerView) findViewById(R.id.rvRecentPlayers);
            DividerItemDecoration itemDecoration2 = new DividerItemDecoration(this, LinearLayoutManager.VERTICAL);
            itemDecoration2.setDrawable(ContextCompat.getDrawable(this, R.drawable.match_divider));
            recentPlayersView.addItemDecoration(itemDecoration2);
            recentPlayersView.setNestedScrollingEnabled(false);
            recentPlayersView.setLayoutManager(new LinearLayoutManager(this));
            recentPlayersAdapter = new FriendAdapter(recentPlayers);
            recentPlayersView.setAdapter(recentPlayersAdapter);

            RecyclerItemClicks.from(recentPlayersView).setOnItemClickListener(new RecyclerItemClicks.ItemClickListener() {
                @Override
                public void onItemClick(RecyclerView recyclerView, int position, View v) {
                    // This listener reads recentPlayers, the list behind the second view, rather
                    // than friends.
                    Friend friend = recentPlayers.get(position);
                    ActivityLauncher.openChat(friend.getUserId(), friend.getUserName());
                }
            });
        }

        // Each section's visibility follows its own count. For example, 2 friends and 0 recent
        // players shows llFriends and hides llRecentPlayers.
        if (numberOfFriends == 0) {
            Logger.logError("1 numberOfFriends == 0");
            findViewById(R.id.llFriends).setVisibility(View.GONE);
        } else {
            Logger.logError("1 numberOfFriends != 0");
            findViewById(R.id.llFriends).setVisibility(View.VISIBLE);
        }

        if (numberOfRecentPlayers == 0) {
            Logger.logError("1 numberOfRecentPlayers == 0");
            findViewById(R.id.llRecentPlayers).setVisibility(View.GONE);
        } else {
            Logger.logError("1 numberOfRecentPlayers != 0");
            findViewById(R.id.llRecentPlayers).setVisibility(View.VISIBLE);
        }

        // Lists that exist but are empty reach this point. With 0 + 0, both sections are already
        // hidden and the empty message is shown.
        if (numberOfFriends + numberOfRecentPlayers == 0) {
            showEmptyMessage();
            return;
        }

        // At least one entry exists in either list, so the empty message is hidden.
        hideEmptyMessage();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Registered in onResume and unregistered here, so ActivityTracker counts this screen only
        // while it is in the foreground.
        ActivityTracker.unregisterActivity(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        ActivityTracker.registerActivity(this);
    }
}
