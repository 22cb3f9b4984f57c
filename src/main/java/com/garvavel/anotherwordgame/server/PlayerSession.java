/*
 * Keeps the signed-in player's id, account and push token in static fields, and stores the account
 * text in preferences so it survives restarts. getPlayerAccount reloads from preferences when the
 * field is empty, using ActivityTracker's current activity as the Context. setPlayerAccount writes
 * through to the same store and broadcasts the change. signOut clears match data, the account and
 * all preferences, then shows the login screen.
 */
package com.garvavel.anotherwordgame.server;

import android.content.Context;

import com.game.endpoint.player.model.Player;
import com.garvavel.anotherwordgame.backend.utility.activity.ActivityTracker;
import com.garvavel.anotherwordgame.backend.utility.activity.FragmentNavigator;
import com.garvavel.anotherwordgame.backend.utility.logging.Logger;
import com.garvavel.anotherwordgame.data.PrefsStore;
import com.garvavel.anotherwordgame.server.matches.MatchCategories;
import com.garvavel.anotherwordgame.server.matches.MatchQueue;
import com.garvavel.anotherwordgame.server.messages.BroadcastSender;
import com.firebase.ui.auth.AuthUI;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import lombok.NonNull;

public class PlayerSession {
  private static String playerId;//The player id
  private static Player playerAccount;
  public static String gcmToken;

  public static String getPlayerId() {
    // Callers get an empty string, never null, before an id is set.
    if (playerId == null) return "";
    return playerId;
  }

  public static void signOut(final Context context) {
    AuthUI.getInstance()
        .signOut(context)
        .addOnCompleteListener(new OnCompleteListener<Void>() {
          @Override
          public void onComplete(@NonNull Task<Void> task) {
            MatchCategories.getInstance().clearAll();
            MatchQueue.getInstance().clear();

            setPlayerAccount(null);
            setGcmToken(null);

            // Cleared after setPlayerAccount, so nothing that call wrote survives.
            PrefsStore.clearAll(context);

            FragmentNavigator.getInstance().showLogin();
          }
        });


  }

  public static void setPlayerAccount(Player account) {
    Logger.logError("setPlayerAccount");
    playerAccount = account;
    // Persisting needs a live Context. Without one only the in-memory field changes, and the
    // broadcast below aborts too.
    if (ActivityTracker.getCurrentActivity() != null && ActivityTracker.getCurrentActivity().get() != null) {
      try {
        if (account == null) {
          PrefsStore.setAccountJson(ActivityTracker.getCurrentActivity().get(), null);
        } else {
          // Stores whatever Player.toString yields; getPlayerAccount parses that text back with
          // GsonFactory.
          PrefsStore.setAccountJson(ActivityTracker.getCurrentActivity().get(), account.toString());
        }

      } catch (Exception e) {
        e.printStackTrace();
      }
    }

    BroadcastSender.broadcastPlayerAccountUpdated();
  }

  public static void setGcmToken(String token) {
    Logger.logError("Setting gcm token");
    // A null token is ignored, and any earlier value is kept.
    if (token == null) return;

    gcmToken = token;
  }

  public static Player getPlayerAccount() {
    if (playerAccount == null) {
      try {
        // If no activity ever registered, getCurrentActivity is null and this throws; the outer
        // catch swallows it, and the method returns null.
        String accountJson = PrefsStore.getAccountJson(ActivityTracker.getCurrentActivity().get());

        if (accountJson != null && accountJson.length() != 0) {
          try {
            playerAccount = new com.google.api.client.json.gson.GsonFactory().fromString(accountJson, Player.class);
            Logger.logDebug("Got account from json");
          } catch (Exception ex) {
            Logger.logDebug("Exception parsing the player account");
            ex.printStackTrace();
          }
        }
      } catch (Exception ex) {
        ex.printStackTrace();
      }
    }

    return playerAccount;
  }

  public static void setPlayerId(String id) {
    playerId = id;
  }
}
