/*
 * Receives Firebase Cloud Messaging callbacks for the game. onMessageReceived acts on a data
 * message only when its KEY_TO_USER_ID matches the stored user id. A match or chat update is
 * broadcast and then shown through showNotification, while a player or achievement update is only
 * broadcast. onNewToken passes a refreshed token to PlayerSession, and to MainActivity when it is
 * alive, records the outcome under SENT_TOKEN_TO_SERVER and announces REGISTRATION_COMPLETE
 * in-process.
 */
package com.garvavel.anotherwordgame.server.gcm;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.LocalBroadcastManager;

import com.garvavel.anotherwordgame.MainActivity;
import com.garvavel.anotherwordgame.R;
import com.garvavel.anotherwordgame.backend.utility.activity.ActivityTracker;
import com.garvavel.anotherwordgame.backend.utility.logging.Logger;
import com.garvavel.anotherwordgame.data.PrefsStore;
import com.garvavel.anotherwordgame.server.PlayerSession;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * Shows nothing while ActivityTracker reports an active activity. Posting again with an id
     * that is already shown replaces that notification instead of adding a second one.
     */
    private void showNotification(final String message, final int id) {
        if (ActivityTracker.hasActiveActivities()) { Logger.logError("app is visible, dismissing the notification"); return;}
        NotificationManager notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
        // With no notification service there is nothing to post to, so the message is dropped
        // without a log.
        if (notificationManager == null) { return; }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The channel is created only once. After creation the system keeps its importance and
            // other user-visible settings, so editing them here would not change devices that
            // already have it.
            if (notificationManager.getNotificationChannel("AWGChannel17537") == null)
            {
                NotificationChannel notificationChannel = new NotificationChannel("AWGChannel17537", "Default Another Word Game Channel",
                        NotificationManager.IMPORTANCE_HIGH);

// Configure the notification channel.
                notificationChannel.setLightColor(Color.GREEN);
                notificationChannel.enableVibration(true);
                notificationManager.createNotificationChannel(notificationChannel);
            }
        }

        // If MainActivity is already in the task, a tap finishes the activities above it.
        Intent activityIntent = new Intent(this, MainActivity.class);
        activityIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // FLAG_ONE_SHOT lets this pending intent be used only once, so each notification id has
        // its own.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, id /* Request code */, activityIntent,
                PendingIntent.FLAG_ONE_SHOT);

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        Notification notification = new NotificationCompat.Builder(this, "AWGChannel17537")
                .setSmallIcon(R.drawable.ic_notification)
                .setContentTitle("Another Word Game")
                .setContentText(message)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                .setShowWhen(true)
                .setOngoing(false)
                .setWhen(System.currentTimeMillis())
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent)
                .build();

        // Match updates always use id 200, so a newer match notification replaces the older one.
        // Chat notifications get an id per sender.
        notificationManager.notify(id /* ID of notification */, notification);
    }

    /**
     * The token goes to PlayerSession before the activity check, so it is kept even when
     * MainActivity is gone and only registerGcmToken is skipped.
     */
    private void sendToActivity(final String token) {
        PlayerSession.setGcmToken(token);
        if (MainActivity.getInstance() == null) {
            Logger.logDebug("Activity is dead, aborting task");
            return;
        }
        if (MainActivity.getInstance().get() == null) {
            Logger.logDebug("Activity is dead, aborting task");
            return;
        }
        MainActivity.getInstance().get().registerGcmToken(token);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        Logger.logDebug("Gcm Message Received");
        Map<String, String> map = remoteMessage.getData();
        // Both ids must be present, and they are compared ignoring case.
        if (map.containsKey("KEY_TO_USER_ID") && PrefsStore.getUserId(this).isEmpty() == false) {
            if (PrefsStore.getUserId(this).equalsIgnoreCase(map.get("KEY_TO_USER_ID"))) {
                String message;
                int id;
                if (map.containsKey("KEY_MATCH_UPDATED")) {
                    // A match update with no match id is dropped before any flag, broadcast or
                    // notification.
                    if (!map.containsKey("KEY_MATCH_ID")) { return; }
                    PrefsStore.setMatchOrQueueUpdatedDuringSleep(this, true);
                    Intent intent = new Intent();
                    intent.setAction("MATCH_UPDATE");
                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                    intent.putExtra("match_id", map.get("KEY_MATCH_ID"));
                    // sendBroadcast is system-wide, unlike the LocalBroadcastManager broadcast
                    // that onNewToken sends.
                    sendBroadcast(intent);
                    message = getString(R.string.gcm_match_updated);
                    id = 200;
                } else if (map.containsKey("KEY_CHAT_UPDATED")) {
                    if (!map.containsKey("KEY_CHAT_FROM_PLAYER_NAME")) { return; }
                    Intent intent = new Intent();
                    intent.setAction("CHATMESSAGE");
                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                    sendBroadcast(intent);
                    PrefsStore.setChatHasUnread(this, true);
                    // Each sender gets its own id, so messages from different players stack while
                    // a repeat from the same player replaces the earlier one. For example, a
                    // sender named "a" has hashCode 97 and gets id 597. The int sum wraps on
                    // overflow.
                    id = 500;
                    String name = map.get("KEY_CHAT_FROM_PLAYER_NAME");
                    if (name != null) {
                        id += name.hashCode();
                    }
                    message = getString(R.string.gcm_chat_message) + " " + map.get("KEY_CHAT_FROM_PLAYER_NAME");
                } else {
                    // these updates are only broadcast, without a notification
                    String intentString;
                    // These branches return right after broadcasting and post no notification. Any
                    // other payload is only logged.
                    if (map.containsKey("KEY_PLAYER_UPDATE")) {
                        intentString = "PLAYER_ACCOUNT_UPDATED";
                    } else if (map.containsKey("KEY_ACHIEVEMENT_UNLOCKED")) {
                        intentString = "ACHIEVEMENT";
                    }  else { Logger.logDebug("Received unknown GCM message"); return; }
                    Intent intent = new Intent();
                    intent.setAction(intentString);
                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                    sendBroadcast(intent);
                    return;
                }
                showNotification(message, id);
            } else  { Logger.logDebug("GCM failure: the user's id is mismatched"); }
        } else { Logger.logDebug("GCM failure: gcm or preferences do not contain the user's id"); }
    }

    @Override
    public void onNewToken(String token) {

        // The flag becomes true whenever sendToActivity returns normally, including when it
        // skipped registration because the activity was gone. It is false only when sendToActivity
        // throws.
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        try {
            Logger.logDebug("GCM Registration Token received");
            sendToActivity(token);
            sharedPreferences.edit().putBoolean("SENT_TOKEN_TO_SERVER", true).apply();
        } catch (Exception e) {
            Logger.logDebug("Failed to complete token refresh: " + e.getMessage());
            sharedPreferences.edit().putBoolean("SENT_TOKEN_TO_SERVER", false).apply();
        }

        // Sent on both outcomes. LocalBroadcastManager delivers it only to receivers registered in
        // this process.
        Intent registrationComplete = new Intent("REGISTRATION_COMPLETE");
        LocalBroadcastManager.getInstance(this).sendBroadcast(registrationComplete);
    }

}
