/*
 * Base activity that, while in the foreground, listens for four broadcast actions and turns each
 * into a UI reaction: refreshing a match, flagging unread chat, reloading the player account or
 * showing an achievement toast. onResume registers the activity with ActivityTracker and creates a
 * fresh receiver. onPause undoes both and hides any showing dialog from DialogHolder, so the
 * receiver exists only between those two calls. The receiver decides whether to react by asking
 * ActivityTracker and MainActivity.getInstance() for live activities, so it depends on these
 * lifecycle calls keeping the tracker current.
 */
package com.garvavel.anotherwordgame.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.garvavel.anotherwordgame.MainActivity;
import com.garvavel.anotherwordgame.backend.utility.GameUtils;
import com.garvavel.anotherwordgame.backend.utility.activity.ActivityTracker;
import com.garvavel.anotherwordgame.backend.utility.logging.Logger;
import com.garvavel.anotherwordgame.data.PrefsStore;
import com.garvavel.anotherwordgame.visible.custom.DialogHolder;

public abstract class AbstractActivity extends AppCompatActivity {

    /**
     * Non-null only between onResume and onPause; onPause sets it back to null so a repeated pause
     * does not call unregisterReceiver on a receiver that is no longer registered, which Android
     * rejects with IllegalArgumentException.
     */
    private ResponseReceiver receiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * The filter lists exactly the actions that have a branch in ResponseReceiver.onReceive; an
     * action added here without a matching branch only reaches the unknown-action debug log.
     */
    private void registerMatchReceiver(){
        //prepare broadcast receiver
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("MATCH_UPDATE");
        intentFilter.addAction("CHATMESSAGE");
        intentFilter.addAction("PLAYER_ACCOUNT_UPDATED");
        intentFilter.addAction("ACHIEVEMENT");
        intentFilter.addCategory(Intent.CATEGORY_DEFAULT);
        receiver = new ResponseReceiver();
        registerReceiver(receiver, intentFilter);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (receiver != null){
            // Each onResume builds and registers a new receiver, so this unregister is what keeps
            // one resume/pause cycle from leaving an extra receiver behind.
            unregisterReceiver(receiver);
            receiver = null;
        }
        ActivityTracker.unregisterActivity(this);
        // Only a dialog that is currently on screen is hidden; hide() keeps the dialog object in
        // DialogHolder instead of dismissing it.
        if(DialogHolder.getCurrentDialog() != null && DialogHolder.getCurrentDialog().isShowing()){
            DialogHolder.getCurrentDialog().hide();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        ActivityTracker.registerActivity(this);
        registerMatchReceiver();
        PrefsStore.getChatHasUnread(this);
    }

    public class ResponseReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            //prepare
            String action = intent.getAction();
            //some validation
            if (action == null)
                return;
            // Null and empty actions are dropped before the comparisons below, which ignore case,
            // so "match_update" takes the same branch as "MATCH_UPDATE".
            if (action.length() == 0)
                return;

            //filter action
            if (action.equalsIgnoreCase("MATCH_UPDATE")){
                // The id arrives as a string extra; Long.parseLong below throws on a value such as
                // "abc", and the catch turns that into a debug log with no refresh or toast.
                if (intent.getStringExtra("match_id") == null)
                    return;
                //notify matches and show toast
                try{
                    if (ActivityTracker.hasActiveActivities()) {
                        // refreshMatch receives the tracker's weak reference itself, not the
                        // activity; the call is made only while that reference still points to a
                        // live activity.
                        if (ActivityTracker.getCurrentActivity() != null && ActivityTracker.getCurrentActivity().get() != null) {
                            MainActivity.refreshMatch(ActivityTracker.getCurrentActivity(), Long.parseLong(intent.getStringExtra("match_id")));
                        }
                        if (ActivityTracker.getCurrentActivity() != null && ActivityTracker.getCurrentActivity().get() != null) {
                            GameUtils.showMatchUpdatedToast(context);
                        }
                    }
                }catch(Exception ex){
                    Logger.logDebug("NumberFormatException in MainActivity");
                }

            }else if (action.equalsIgnoreCase("CHATMESSAGE")){
                {
                    // The unread flag is stored before any activity check, so it is kept even when
                    // nothing is in the foreground; the badge is then updated from the value read
                    // back out of prefs.
                    PrefsStore.setChatHasUnread(context, true);
                    if (ActivityTracker.hasActiveActivities()) {
                        if(MainActivity.getInstance() != null && MainActivity.getInstance().get() != null){
                            MainActivity.getInstance().get().updateChatBadge(PrefsStore.getChatHasUnread(MainActivity.getInstance().get()));
                        }
                        GameUtils.showChatUpdatedToast(context);
                    }
                }
            }else if (action.equalsIgnoreCase("PLAYER_ACCOUNT_UPDATED")){
                // Unlike the other branches this one does not consult ActivityTracker; it only
                // needs MainActivity to still exist.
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

}
