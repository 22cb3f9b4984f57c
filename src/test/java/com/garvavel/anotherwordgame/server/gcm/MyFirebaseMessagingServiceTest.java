/*
 * Delivers data-only Firebase messages to the messaging service and checks what each kind
 * triggers, depending on whether an activity is showing. The push helper turns alternating key and
 * value strings into a message and idles afterwards, so broadcasts, preference flags,
 * notifications and toasts can be inspected right away. With no tracked activity, pushes for the
 * local player are broadcast, and match and chat pushes also post notifications; a push for
 * another user posts nothing. With the overview shown, the pushes refresh matches and the account
 * and show toasts instead, and a new token is sent to the server.
 */
package com.garvavel.anotherwordgame.server.gcm;

import static com.garvavel.anotherwordgame.TestServer.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.garvavel.anotherwordgame.MainActivity;
import com.garvavel.anotherwordgame.R;
import com.garvavel.anotherwordgame.TestServer;
import com.garvavel.anotherwordgame.backend.utility.activity.ActivityTracker;
import com.garvavel.anotherwordgame.data.PrefsStore;
import com.garvavel.anotherwordgame.server.PlayerSession;
import com.garvavel.anotherwordgame.server.matches.MatchCategories;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest {
    @Rule
    public final TestServer server = new TestServer();

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Arguments alternate key and value; an odd count throws on the missing value. Each push
     * builds a fresh service instance.
     */
    private static void push(String... keysAndValues) {
        Map<String, String> data = new java.util.HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) data.put(keysAndValues[i], keysAndValues[i + 1]);
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(new RemoteMessage(data));
        idle();
    }

    /**
     * Returns the newest broadcast the application sent. With none sent, get(-1) throws.
     */
    private Intent lastBroadcast() {
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        return sent.get(sent.size() - 1);
    }

    @Test
    public void inTheBackgroundPushesForThePlayerBroadcastAndNotify() throws Exception {
        // Clearing the tracked activities puts the app in the background case this test covers.
        ActivityTracker.activeActivities.clear();
        // The pushes below address this id; the first one uses a different id and must post
        // nothing.
        PrefsStore.setUserId(app, "local-player");
        ShadowNotificationManager notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));

        push("KEY_TO_USER_ID", "someone-else", "KEY_MATCH_UPDATED", "1", "KEY_MATCH_ID", "42");
        assertEquals(0, notifications.size());

        push("KEY_TO_USER_ID", "local-player", "KEY_MATCH_UPDATED", "1", "KEY_MATCH_ID", "42");
        // The match id travels from KEY_MATCH_ID into the broadcast extra match_id. The sleep flag
        // is also set, which FragmentOverviewTest shows makes the overview fetch the match list
        // when it resumes.
        assertEquals("MATCH_UPDATE", lastBroadcast().getAction());
        assertEquals("42", lastBroadcast().getStringExtra("match_id"));
        assertTrue(PrefsStore.getMatchOrQueueUpdatedDuringSleep(app));
        // The match notification is posted under id 200.
        assertEquals(app.getString(R.string.gcm_match_updated),
                notifications.getNotification(200).extras.getString(Notification.EXTRA_TEXT));

        push("KEY_TO_USER_ID", "local-player", "KEY_CHAT_UPDATED", "1", "KEY_CHAT_FROM_PLAYER_NAME", "Bob");
        assertEquals("CHATMESSAGE", lastBroadcast().getAction());
        assertTrue(PrefsStore.getChatHasUnread(app));
        // Chat notifications use id 500 plus the hash of the sender's name, so each sender has its
        // own notification. Here the text is the chat string, a space and the name.
        assertEquals(app.getString(R.string.gcm_chat_message) + " Bob",
                notifications.getNotification(500 + "Bob".hashCode()).extras.getString(Notification.EXTRA_TEXT));

        // Account and achievement updates are only broadcast.
        push("KEY_TO_USER_ID", "local-player", "KEY_PLAYER_UPDATE", "1");
        // The account and achievement pushes each send their own broadcast action but post
        // nothing.
        assertEquals("PLAYER_ACCOUNT_UPDATED", lastBroadcast().getAction());
        push("KEY_TO_USER_ID", "local-player", "KEY_ACHIEVEMENT_UNLOCKED", "1");
        assertEquals("ACHIEVEMENT", lastBroadcast().getAction());
        // Only the match and chat pushes produced notifications, two in all.
        assertEquals(2, notifications.size());

        // Tapping one notification leaves the other one opening the app.
        notifications.getNotification(200).contentIntent.send();
        // Two starts are now recorded; they are read oldest first and both name MainActivity.
        notifications.getNotification(500 + "Bob".hashCode()).contentIntent.send();
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void whileTheOverviewIsShownPushesRefreshTheMatchTheAccountAndToast() throws Exception {
        // Signing in shows the overview, so these pushes take the foreground path.
        server.startSignedIn("Alice");
        server.addPlayer("bob", "Bob");
        // The invitation id is turned into a string, the form KEY_MATCH_ID carries.
        String matchId = String.valueOf(server.bobInvitesMe());

        push("KEY_TO_USER_ID", "local-player", "KEY_MATCH_UPDATED", "1", "KEY_MATCH_ID", matchId);
        // Handling the push fetched the match and filed it under OTHER_INVITATIONS, with bob as
        // first player.
        assertEquals("bob", MatchCategories.getInstance().get("OTHER_INVITATIONS").get(0).getP1PersistentId());
        assertEquals(app.getString(R.string.toast_match_updated), ShadowToast.getTextOfLatestToast());

        // Coins are added on the server directly, so the local account changes only if the push
        // makes the app reload it.
        server.call("POST", "bwplayerendpoint/v1/add_purchased_coins?coins=3000&accessToken=local-player");
        // The coin count is read before the push; after it the account must show exactly 3000
        // more.
        int coins = PlayerSession.getPlayerAccount().getInGameCurrency();
        push("KEY_TO_USER_ID", "local-player", "KEY_PLAYER_UPDATE", "1");
        assertEquals(coins + 3000, (int) PlayerSession.getPlayerAccount().getInGameCurrency());

        push("KEY_TO_USER_ID", "local-player", "KEY_ACHIEVEMENT_UNLOCKED", "1");
        assertEquals(app.getString(R.string.achievement_unlocked), ShadowToast.getTextOfLatestToast());
        // In the foreground, none of the three pushes posted a notification.
        assertEquals(0, shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).size());

        // A new messaging token is registered with the server.
        Robolectric.setupService(MyFirebaseMessagingService.class).onNewToken("token-1");
        idle();
        // After idling, the server's account record holds the new token under gcmId.
        assertEquals("token-1", server.account().get("gcmId").getAsString());
    }
}
