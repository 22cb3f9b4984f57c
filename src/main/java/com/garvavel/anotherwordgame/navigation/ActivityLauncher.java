/*
 * Static entry points that open the app's screens from anywhere, each starting an activity from
 * the instance held by MainActivity. Every method first checks that MainActivity.getInstance() and
 * the object its get() returns are both non-null. If they are, it builds an explicit Intent for
 * the target activity, adds the string-keyed extras that screen reads, and starts it from that
 * activity; otherwise it only logs a debug message and returns. No state is kept here, and each
 * call reads the instance again, so a call made while no activity is held shows nothing to the
 * user. Extra keys here must match the keys the receiving screens look up.
 */
package com.garvavel.anotherwordgame.navigation;

import android.content.Context;
import android.content.Intent;

import com.game.endpoint.player.model.Player;
import com.garvavel.anotherwordgame.MainActivity;
import com.garvavel.anotherwordgame.activity.AvatarSelectActivity;
import com.garvavel.anotherwordgame.activity.ChatActivity;
import com.garvavel.anotherwordgame.activity.ChatListActivity;
import com.garvavel.anotherwordgame.activity.ContactActivity;
import com.garvavel.anotherwordgame.activity.ContactActivityLogin;
import com.garvavel.anotherwordgame.activity.FindChatActivity;
import com.garvavel.anotherwordgame.activity.FindPlayerActivity;
import com.garvavel.anotherwordgame.activity.LanguageSelectActivity;
import com.garvavel.anotherwordgame.activity.LeaderboardActivity;
import com.garvavel.anotherwordgame.activity.MatchActivity;
import com.garvavel.anotherwordgame.activity.OfflineProfileActivity;
import com.garvavel.anotherwordgame.activity.OfflineSettingsActivity;
import com.garvavel.anotherwordgame.activity.ProfileActivity;
import com.garvavel.anotherwordgame.activity.ProfileRemoteActivity;
import com.garvavel.anotherwordgame.activity.ScoreActivity;
import com.garvavel.anotherwordgame.activity.ScorePracticeActivity;
import com.garvavel.anotherwordgame.activity.ScorePracticeStickyActivity;
import com.garvavel.anotherwordgame.activity.ScoreWordListActivity;
import com.garvavel.anotherwordgame.activity.ScoreWordListStickyActivity;
import com.garvavel.anotherwordgame.activity.SettingsActivity;
import com.garvavel.anotherwordgame.activity.StartMatchActivity;
import com.garvavel.anotherwordgame.activity.TabbedTutorialActivity;
import com.garvavel.anotherwordgame.backend.utility.logging.Logger;
import com.garvavel.anotherwordgame.data.GameState;
import com.google.gson.Gson;

public class ActivityLauncher {
    /**
     * Opens settings with no extras; the held activity is used both as the Intent's context and as
     * the caller of startActivity.
     */
    public static void openSettings()
    {
        if(MainActivity.getInstance() != null && MainActivity.getInstance().get() != null)
        {
            Intent intent = new Intent(MainActivity.getInstance().get(), SettingsActivity.class);
            MainActivity.getInstance().get().startActivity(intent);
        }
        else
        {
            // This debug log is the only trace of a dropped launch; callers get no return value or
            // exception telling them nothing started.
            Logger.logDebug("Activity is dead, aborting task");
        }
    }

    /**
     * Sends only the player's user id under "playerId", the same key openRemoteProfileById uses,
     * so both methods give ProfileRemoteActivity the same input. A null player takes the else
     * branch and logs the same message as a missing activity.
     */
    public static void openRemoteProfile(Player player) {
        if(MainActivity.getInstance() != null && MainActivity.getInstance().get() != null && player != null)
        {
            Intent intent = new Intent(MainActivity.getInstance().get(), ProfileRemoteActivity.class);
            intent.putExtra("playerId",player.getUserId());
            MainActivity.getInstance().get().startActivity(intent);
        }
        else
        {
            Logger.logDebug("Activity is dead, aborting task");
        }
    }

    public static void openPracticeScores(GameState state, boolean typeNormal) {
        if(MainActivity.getInstance() != null && MainActivity.getInstance().get() != null)
        {
            Intent intent = new Intent(MainActivity.getInstance().get(), ScorePracticeActivity.class);
            Gson gson = new Gson();
            // The whole GameState is turned into JSON with Gson, using GameState.class as the
            // declared type, and sent under "statsData"; its points also go separately as
            // "playerScore" next to the typeNormal flag.
            intent.putExtra("statsData",gson.toJson(state, GameState.class));
            intent.putExtra("typeNormal",typeNormal);
            intent.putExtra("playerScore",state.getPoints());
            MainActivity.getInstance().get().startActivity(intent);
        }
        else
        {
            Logger.logDebug("Activity is dead, aborting task");
        }
    }
    /**
     * Same three extras as openPracticeScores, plus seed and matchLanguage for the sticky practice
     * score screen. seed is a boxed Long, so Java overload resolution picks putExtra's
     * Serializable form and a null seed is stored as null; matchLanguage is a plain int.
     */
    public static void openStickyPracticeScores(GameState state, boolean typeNormal,Long seed,int matchLanguage) {
        if(MainActivity.getInstance() != null && MainActivity.getInstance().get() != null)
        {
            Intent intent = new Intent(MainActivity.getInstance().get(), ScorePracticeStickyActivity.class);
            Gson gson = new Gson();
            intent.putExtra("statsData",gson.toJson(state, GameState.class));
            intent.putExtra("typeNormal",typeNormal);
            intent.putExtra("playerScore",state.getPoints());
            intent.putExtra("seed",seed);
            intent.putExtra("matchLanguage",matchLanguage);
            MainActivity.getInstance().get().startActivity(intent);
        }
        else
        {
            Logger.logDebug("Activity is dead, aborting task");
        }
    }
    /**
     * matchId is a boxed Long as well, so it also goes in through the Serializable overload;
     * ScoreActivity gets no other extra.
     */
    public static void openScore(Long matchId) {
        if(MainActivity.getInstance() != null && MainActivity.getInstance().get() != null)
        {
            Intent intent = new Intent(MainActivity.getInstance().get(), ScoreActivity.class);
            intent.putExtra("matchId",matchId);
            MainActivity.getInstance().get().startActivity(intent);
        }
        else
        {
            Logger.logDebug("Activity is dead, aborting task");
        }
    }

    public static void openMatch(Long matchId, boolean typeNormal) {
        if(MainActivity.getInstance() != null && MainActivity.getInstance().get() != null)
        {
            Intent intent = new Intent(MainActivity.getInstance().get(), MatchActivity.class);
            intent.putExtra("matchId",matchId);
            intent.putExtra("typeNormal",typeNormal);
            // matchLive true goes with a matchId here; openOfflineMatch sends the same
            // MatchActivity matchLive false and no matchId, so the receiver can tell the two
            // launches apart by that flag.
            intent.putExtra("matchLive",true);
            MainActivity.getInstance().get().startActivity(intent);
        }
        else
        {
            Logger.logDebug("Activity is dead, aborting task");
        }
    }

    /**
     * Takes the id directly instead of a Player; a null id is logged with the same message as a
     * missing activity and nothing starts.
     */
    public static void openRemoteProfileById(String playerId) {
        if(MainActivity.getInstance() != null && MainActivity.getInstance().get() != null && playerId != null)
        {
            Intent intent = new Intent(MainActivity.getInstance().get(), ProfileRemoteActivity.class);
            intent.putExtra("playerId",playerId);
            MainActivity.getInstance().get().startActivity(intent);
        }
        else
        {
            Logger.logDebug("Activity is dead, aborting task");
        }
    }

    public static void openWordList(String listString, String playerName) {
        if(MainActivity.getInstance() != null && MainActivity.getInstance().get() != null)
        {
            Intent intent = new Intent(MainActivity.getInstance().get(), ScoreWordListActivity.class);

            // The word list arrives as an already built string and is passed unchanged under
            // "statsData", the same key under which the practice score screens receive GameState
            // JSON.
            intent.putExtra("statsData",listString);
            intent.putExtra("playerName",playerName);

            MainActivity.getInstance().get().startActivity(intent);
        }
        else
        {
            Logger.logDebug("Activity is dead, aborting task");
        }
    }
    /**
     * Like openWordList, but also sends boardStr and matchLanguage to the sticky word list screen.
     * matchLanguage is an Integer here, so it is stored through the Serializable overload and may
     * be null, unlike the int used by openStickyPracticeScores.
     */
    public static void openStickyWordList(String listString, String boardStr,Integer matchLanguage, String playerName) {
        if(MainActivity.getInstance() != null && MainActivity.getInstance().get() != null)
        {
            Intent intent = new Intent(MainActivity.getInstance().get(), ScoreWordListStickyActivity.class);

            intent.putExtra("statsData",listString);
            intent.putExtra("boardStr",boardStr);
            intent.putExtra("matchLanguage",matchLanguage);
            intent.putExtra("playerName",playerName);

            MainActivity.getInstance().get().startActivity(intent);
        }
        else
        {
            Logger.logDebug("Activity is dead, aborting task");
        }
    }

    public static void openOfflineMatch(boolean typeNormal) {
        if(MainActivity.getInstance() != null && MainActivity.getInstance().get() != null)
        {
            // No matchId extra is added, so a receiver reading that key finds nothing there and
            // falls back to whatever default it uses.
            Intent intent = new Intent(MainActivity.getInstance().get(), MatchActivity.class);
            intent.putExtra("typeNormal",typeNormal);
            intent.putExtra("matchLive",false);
            MainActivity.getInstance().get().startActivity(intent);
        }
        else
        {
            Logger.logDebug("Activity is dead, aborting task");
        }
    }

    /**
     * From here on, the no-argument methods differ only in their target class: each starts its
     * screen with no extras under the same guard.
     */
    public static void openChatList() {
        if(MainActivity.getInstance() != null && MainActivity.getInstance().get() != null)
        {
            Intent in = new Intent(MainActivity.getInstance().get(), ChatListActivity.class);
            MainActivity.getInstance().get().startActivity(in);
        }
        else
        {
            Logger.logDebug("Activity is dead, aborting task");
        }
    }

    public static void openChat(String userId, String displayName) {
        if(MainActivity.getInstance() != null && MainActivity.getInstance().get() != null)
        {
            Intent in = new Intent(MainActivity.getInstance().get(), ChatActivity.class);
            // userId and displayName go under "foreignId" and "foreignDisplayName"; neither is
            // null-checked here, so null values are passed through as they are.
            in.putExtra("foreignId",userId);
            in.putExtra("foreignDisplayName",displayName);
            MainActivity.getInstance().get().startActivity(in);
        }
        else
        {
            Logger.logDebug("Activity is dead, aborting task");
        }
    }

    public static void openContactLogin() {
        if(MainActivity.getInstance() != null && MainActivity.getInstance().get() != null)
        {
            Intent in = new Intent(MainActivity.getInstance().get(), ContactActivityLogin.class);
            MainActivity.getInstance().get().startActivity(in);
        }
        else
        {
            Logger.logDebug("Activity is dead, aborting task");
        }
    }

    public static void openAvatarSelect() {
        if(MainActivity.getInstance() != null && MainActivity.getInstance().get() != null)
        {
            Intent in = new Intent(MainActivity.getInstance().get(), AvatarSelectActivity.class);
            MainActivity.getInstance().get().startActivity(in);
        }
        else
        {
            Logger.logDebug("Activity is dead, aborting task");
        }
    }

    public static void openFindChat() {
        if(MainActivity.getInstance() != null && MainActivity.getInstance().get() != null)
        {
            Intent in = new Intent(MainActivity.getInstance().get(), FindChatActivity.class);
            MainActivity.getInstance().get().startActivity(in);
        }
        else
        {
            Logger.logDebug("Activity is dead, aborting task");
        }
    }

    public static void openLanguageSelect() {
        if(MainActivity.getInstance() != null && MainActivity.getInstance().get() != null)
        {
            Intent in = new Intent(MainActivity.getInstance().get(), LanguageSelectActivity.class);
            MainActivity.getInstance().get().startActivity(in);
        }
        else
        {
            Logger.logDebug("Activity is dead, aborting task");
        }
    }

    public static void openFindPlayer() {
        if(MainActivity.getInstance() != null && MainActivity.getInstance().get() != null)
        {
            Intent in = new Intent(MainActivity.getInstance().get(), FindPlayerActivity.class);
            MainActivity.getInstance().get().startActivity(in);
        }
        else
        {
            Logger.logDebug("Activity is dead, aborting task");
        }
    }

    /**
     * openTutorial and openTutorialAgain build the same Intent with no extras, so both open the
     * tutorial screen in the same way.
     */
    public static void openTutorial() {
        if(MainActivity.getInstance() != null && MainActivity.getInstance().get() != null)
        {
            Intent in = new Intent(MainActivity.getInstance().get(), TabbedTutorialActivity.class);
            MainActivity.getInstance().get().startActivity(in);
        }
        else
        {
            Logger.logDebug("Activity is dead, aborting task");
        }
    }

    public static void openContacts() {
        if(MainActivity.getInstance() != null && MainActivity.getInstance().get() != null)
        {
            Intent in = new Intent(MainActivity.getInstance().get(), ContactActivity.class);
            MainActivity.getInstance().get().startActivity(in);
        }
        else
        {
            Logger.logDebug("Activity is dead, aborting task");
        }
    }

    public static void openProfile() {
        if(MainActivity.getInstance() != null && MainActivity.getInstance().get() != null)
        {
            Intent in = new Intent(MainActivity.getInstance().get(), ProfileActivity.class);
            MainActivity.getInstance().get().startActivity(in);
        }
        else
        {
            Logger.logDebug("Activity is dead, aborting task");
        }
    }

    public static void openLeaderboard() {
        if(MainActivity.getInstance() != null && MainActivity.getInstance().get() != null)
        {
            Intent in = new Intent(MainActivity.getInstance().get(), LeaderboardActivity.class);
            MainActivity.getInstance().get().startActivity(in);
        }
        else
        {
            Logger.logDebug("Activity is dead, aborting task");
        }
    }

    public static void openStartMatch() {
        if(MainActivity.getInstance() != null && MainActivity.getInstance().get() != null)
        {
            Intent in = new Intent(MainActivity.getInstance().get(), StartMatchActivity.class);
            MainActivity.getInstance().get().startActivity(in);
        }
        else
        {
            Logger.logDebug("Activity is dead, aborting task");
        }
    }

    public static void openOfflineSettings() {
        if(MainActivity.getInstance() != null && MainActivity.getInstance().get() != null)
        {
            // Opens the offline settings screen; like every other launcher here, it relies on
            // MainActivity holding a live activity.
            Intent in = new Intent(MainActivity.getInstance().get(), OfflineSettingsActivity.class);
            MainActivity.getInstance().get().startActivity(in);
        }
        else
        {
            Logger.logDebug("Activity is dead, aborting task");
        }
    }
    public static void openTutorialAgain() {
        if(MainActivity.getInstance() != null && MainActivity.getInstance().get() != null)
        {
            Intent in = new Intent(MainActivity.getInstance().get(), TabbedTutorialActivity.class);
            MainActivity.getInstance().get().startActivity(in);
        }
        else
        {
            Logger.logDebug("Activity is dead, aborting task");
        }
    }
    /**
     * Opens the offline profile screen with no extras; when no activity is held it logs instead of
     * starting, like every method in this class.
     */
    public static void openOfflineProfile(){
        if(MainActivity.getInstance() != null && MainActivity.getInstance().get() != null)
        {
            Intent in = new Intent(MainActivity.getInstance().get(), OfflineProfileActivity.class);
            MainActivity.getInstance().get().startActivity(in);
        }
        else
        {
            Logger.logDebug("Activity is dead, aborting task");
        }
    }
}
