/*
 * Shows one chat thread with the user whose id arrives in the "foreignId" extra, and sends
 * messages to that user. loadMessages and sendMessage each run a server task. On success, both
 * refill the shared messages list in place and notify chatAdapter, which was built around that
 * same list object. The loader animation is shown while a request runs and hidden when it returns.
 * While the activity is resumed, a receiver for CHATMESSAGE broadcasts reloads the thread.
 * onCreate finishes the activity early if either required extra is missing.
 */
package com.garvavel.anotherwordgame.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.garvavel.anotherwordgame.MainActivity;
import com.garvavel.anotherwordgame.R;
import com.garvavel.anotherwordgame.backend.utility.GameUtils;
import com.garvavel.anotherwordgame.backend.utility.activity.ActivityTracker;
import com.garvavel.anotherwordgame.backend.utility.logging.Logger;
import com.garvavel.anotherwordgame.server.ServerCommands;
import com.garvavel.anotherwordgame.server.async.ResultHandler;
import com.garvavel.anotherwordgame.visible.adapter.MessageAdapter;
import com.garvavel.anotherwordgame.visible.dialog.DialogHelper;
import com.garvavel.anotherwordgame.visible.progress.AnimationBalls;
import com.garvavel.chatapi.model.ChatMessage;
import com.garvavel.chatapi.model.ChatResponse;
import com.garvavel.chatapi.model.ErrorDetails;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ChatActivity extends AppCompatActivity {

    //preload
    private AnimationBalls loader;
    /**
     * Cleared by the send button right after a send starts, not when the server confirms it.
     */
    private EditText messageInput;
    //adapter
    private MessageAdapter chatAdapter;
    //messages
    private List<ChatMessage> messages = new ArrayList<>();
    //endpoint
    private String foreignId = null;
    /**
     * Created in onResume and unregistered in onPause, so a new receiver exists for each resumed
     * period.
     */
    private ResponseReceiver receiver;

    /**
     * A null recipient or message, or an empty message, is logged and returns before the loader is
     * shown or any request is made.
     */
    private void sendMessage(String recipient, String message){
        //validation
        if (recipient == null || message == null){
            Logger.logDebug("Chat: empty message, aborting...");
            return;
        }
        if (message.isEmpty()){
            Logger.logDebug("Chat: empty message, aborting...");
            return;
        }
        //show
        showLoader();
        final WeakReference<ChatActivity> activityRef = new WeakReference<>(this);
        //do request
        new ServerCommands.InsertChatMessageTask(this, recipient, message).setListener(new ResultHandler<ChatResponse, ErrorDetails>() {
            @Override
            public void onSuccess(ChatResponse result) {
                //update array
                chatAdapter.setState(result.getChat());
                messages.clear();
                messages.addAll(result.getChat().getMatchMessageList());
                chatAdapter.notifyDataSetChanged();
                hideLoader();
                // The reload starts only now, so it reads the thread with the sent message in it.
                loadMessages();
            }

            @Override
            public void onFailure(ErrorDetails ex) {
                hideLoader();
                int message = R.string.error_no_connection;
                if (ex != null && ex.getErrorCode() != null){
                    // Error code 500 maps to the "blocked" message. Any other code, a null error
                    // or a null error code shows the no-connection message.
                    switch(ex.getErrorCode().intValue()){
                        case 500: message = R.string.you_are_blocked_by_remote; break;
                    }
                }
                DialogHelper.showError(activityRef, message);
            }
        });
    }

    private void loadMessages(){
        //show
        showLoader();
        final WeakReference<ChatActivity> activityRef = new WeakReference<>(this);
        //do request
        new ServerCommands.GetChatTask(this, foreignId).setListener(new ResultHandler<ChatResponse, ErrorDetails>() {
            @Override
            public void onSuccess(ChatResponse result) {
                //update array
                chatAdapter.setState(result.getChat());
                messages.clear();
                messages.addAll(result.getChat().getMatchMessageList());
                chatAdapter.notifyDataSetChanged();
                hideLoader();
            }

            @Override
            public void onFailure(ErrorDetails ex) {
                hideLoader();
                // Only a null error object shows the no-connection dialog; a failure that carries
                // error details just hides the loader.
                if (ex == null)
                    DialogHelper.showError(activityRef, R.string.error_no_connection);
            }
        });
    }

    /**
     * Listens only for CHATMESSAGE, with the same default category that AbstractActivity adds to
     * its filter.
     */
    private void registerChatReceiver(){
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("CHATMESSAGE");
        intentFilter.addCategory(Intent.CATEGORY_DEFAULT);
        receiver = new ResponseReceiver();
        registerReceiver(receiver, intentFilter);
    }

    public class ResponseReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            //prepare
            String action = intent.getAction();
            //some validation
            if (action == null)
                return;
            if (action.length() == 0)
                return;

            //filter action
            if (action.equalsIgnoreCase("MATCH_UPDATE")){
                if (intent.getStringExtra("match_id") == null)
                    return;
                //notify matches and show toast
                try{
                    if (ActivityTracker.hasActiveActivities() && ActivityTracker.getCurrentActivity() != null && ActivityTracker.getCurrentActivity().get() != null) {
                        MainActivity.refreshMatch(ActivityTracker.getCurrentActivity(), Long.parseLong(intent.getStringExtra("match_id")));
                        GameUtils.showMatchUpdatedToast(context);
                    }
                }catch(Exception ex){
                    Logger.logDebug("NumberFormatException in MainActivity");
                }

            }else if (action.equalsIgnoreCase("CHATMESSAGE")){
                {
                    // A new chat broadcast reloads the whole thread for foreignId from the server;
                    // the intent's own extras are not read.
                    if (ActivityTracker.hasActiveActivities()) {
                        loadMessages();
                    }
                }
            }else if (action.equalsIgnoreCase("PLAYER_ACCOUNT_UPDATED")){
                if(MainActivity.getInstance() != null && MainActivity.getInstance().get() != null){
                    MainActivity.getInstance().get().loadPlayerAccount();
                }
            }else if (action.equalsIgnoreCase("ACHIEVEMENT")){
                if (ActivityTracker.getCurrentActivity() != null && ActivityTracker.getCurrentActivity().get() != null) {
                    GameUtils.showAchievementToast(context);
                }
            }else{
                Logger.logDebug("Unknown GCM action: "+action);
            }
        }
    }

    /**
     * Both helpers assume onCreate has already set loader, which happens before the first
     * loadMessages call.
     */
    private void showLoader(){
        loader.show();
    }

    private void hideLoader(){
        loader.hide();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);

        ////////////////////////////////////////
        // ACTIONBAR
        ////////////////////////////////////////
        findViewById(R.id.menu_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //apply loader
        loader = (AnimationBalls) findViewById(R.id.pbLoader);

        //prepare intent data for this chat
        Intent intent = getIntent();
        // Both extras are required; if one is missing the activity finishes before any view is
        // wired or any request starts.
        if (intent.getExtras() == null){
            finish();
            return;
        }
        if (!intent.hasExtra("foreignId")){
            finish();
            return;
        }
        if (!intent.hasExtra("foreignDisplayName")){
            finish();
            return;
        }

        //find key data
        foreignId = intent.getExtras().getString("foreignId");
        String title = intent.getExtras().getString("foreignDisplayName");

        //find remaining views
        final CardView cardView = (CardView) findViewById(R.id.btnSend);
        messageInput = (EditText) findViewById(R.id.etMessage);
        //change hint
        messageInput.setHint(String.format(Locale.ENGLISH, getString(R.string.hint_enter_your_message_here), title));
        //change action bar text
        TextView tvMenuText = (TextView) findViewById(R.id.tvMenuText);
        tvMenuText.setText(title);

        //set adapter
        ListView lvChat = (ListView) findViewById(R.id.lvChat);
        chatAdapter = new MessageAdapter(this, R.layout.chat_item, messages, null);
        lvChat.setAdapter(chatAdapter);

        //set cardView event handler
        cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty input is ignored here, before sendMessage's own checks; otherwise the text
                // is sent and the field cleared without waiting for the reply.
                if (messageInput.getText().toString().isEmpty()){
                    //empty message, do nothing
                }else{
                    sendMessage(foreignId, messageInput.getText().toString());
                    messageInput.setText("");
                }
            }
        });

        //load message
        loadMessages();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregisters the receiver that the matching onResume registered, so broadcasts stop
        // reaching this screen while it is paused.
        unregisterReceiver(receiver);
        ActivityTracker.unregisterActivity(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        ActivityTracker.registerActivity(this);
        registerChatReceiver();
    }
}
