/*
 * Announces login, match and account events to the rest of the app as broadcasts sent through
 * ActivityTracker's current activity. Each method first checks that this activity is still
 * reachable, and only logs when it is not. Events raised after the activity is gone are therefore
 * dropped. Receivers tell events apart by the action string. Most intents carry an integer
 * error_code extra, fixed at 0 where the method takes no code.
 */
package com.garvavel.anotherwordgame.server.messages;

import android.content.Intent;

import com.garvavel.anotherwordgame.backend.utility.activity.ActivityTracker;
import com.garvavel.anotherwordgame.backend.utility.logging.Logger;

public class BroadcastSender {

  public static void broadcastLoggedIn() {
    // Both checks are needed: the reference is null before any activity registers, and get()
    // returns null once the activity has been collected.
    if (ActivityTracker.getCurrentActivity() == null || ActivityTracker.getCurrentActivity().get() == null) {
      Logger.logDebug("Activity is dead, aborting task");
      return;
    }

    Intent broadcastIntent = new Intent();
    broadcastIntent.setAction("IS_NOW_LOGGED_IN");
    // Every category on an intent must appear in a receiver's filter for it to match, so receivers
    // of these events must list the default category.
    broadcastIntent.addCategory(Intent.CATEGORY_DEFAULT);
    broadcastIntent.putExtra("error_code", 0);
    ActivityTracker.getCurrentActivity().get().sendBroadcast(broadcastIntent);
  }

  public static void broadcastMatchQueueUpdated(int errorCode) {
    if (ActivityTracker.getCurrentActivity() == null || ActivityTracker.getCurrentActivity().get() == null) {
      Logger.logDebug("Activity is dead, aborting task");
      return;
    }

    Intent broadcastIntent = new Intent();
    broadcastIntent.setAction("MATCH_QUEUE_LIST_UPDATED");
    broadcastIntent.addCategory(Intent.CATEGORY_DEFAULT);
    broadcastIntent.putExtra("error_code", errorCode);
    ActivityTracker.getCurrentActivity().get().sendBroadcast(broadcastIntent);
  }

  public static void broadcastMatchListUpdate(Long matchId, int errorCode) {
    if (ActivityTracker.getCurrentActivity() == null || ActivityTracker.getCurrentActivity().get() == null) {
      Logger.logDebug("Activity is dead, aborting task");
      return;
    }

    Intent broadcastIntent = new Intent();
    broadcastIntent.setAction("SERVICE_MATCH_LIST_UPDATE");
    broadcastIntent.addCategory(Intent.CATEGORY_DEFAULT);
    broadcastIntent.putExtra("error_code", errorCode);
    // The id goes in as a Long object. A null id is stored as null, and a receiver reading it as a
    // long gets its default value.
    broadcastIntent.putExtra("matchId", matchId);
    ActivityTracker.getCurrentActivity().get().sendBroadcast(broadcastIntent);
  }

  public static void broadcastCouldNotLogin() {
    if (ActivityTracker.getCurrentActivity() == null || ActivityTracker.getCurrentActivity().get() == null) {
      Logger.logDebug("Activity is dead, aborting task");
      return;
    }

    Intent broadcastIntent = new Intent();
    broadcastIntent.setAction("COULD_NOT_LOGIN");
    broadcastIntent.addCategory(Intent.CATEGORY_DEFAULT);
    broadcastIntent.putExtra("error_code", 0);
    ActivityTracker.getCurrentActivity().get().sendBroadcast(broadcastIntent);
  }

  public static void broadcastMatchForceEnd(int errorCode) {
    if (ActivityTracker.getCurrentActivity() == null || ActivityTracker.getCurrentActivity().get() == null) {
      Logger.logDebug("Activity is dead, aborting task");
      return;
    }

    Intent broadcastIntent = new Intent();
    broadcastIntent.setAction("MATCH_FORCE_END");
    // Uses its own category instead of the default, so only receivers whose filter lists
    // CATEGORY_MATCH get this event.
    broadcastIntent.addCategory("CATEGORY_MATCH");
    broadcastIntent.putExtra("error_code", errorCode);
    ActivityTracker.getCurrentActivity().get().sendBroadcast(broadcastIntent);
  }

  public static void broadcastLoggingIn() {
    if (ActivityTracker.getCurrentActivity() == null || ActivityTracker.getCurrentActivity().get() == null) {
      Logger.logDebug("Activity is dead, aborting task");
      return;
    }

    Intent broadcastIntent = new Intent();
    broadcastIntent.setAction("IS_LOGGING_IN");
    broadcastIntent.addCategory(Intent.CATEGORY_DEFAULT);
    broadcastIntent.putExtra("error_code", 0);
    ActivityTracker.getCurrentActivity().get().sendBroadcast(broadcastIntent);
  }

  public static void broadcastPlayerAccountUpdated() {
    if (ActivityTracker.getCurrentActivity() == null || ActivityTracker.getCurrentActivity().get() == null) {
      Logger.logDebug("Activity is dead, aborting task");
      return;
    }

    Intent broadcastIntent = new Intent();
    broadcastIntent.setAction("PLAYER_ACCOUNT_UPDATED");
    // Unlike the others this intent carries no extras, and receivers must list CATEGORY_PLAYER in
    // their filter.
    broadcastIntent.addCategory("CATEGORY_PLAYER");
    ActivityTracker.getCurrentActivity().get().sendBroadcast(broadcastIntent);
  }
}
