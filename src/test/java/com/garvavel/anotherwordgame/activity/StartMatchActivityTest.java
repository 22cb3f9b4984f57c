/*
 * Runs the find-match hub against the TestServer rule. The first test takes a recent player
 * through becoming a friend, being invited and being removed. The second fills the random-opponent
 * queue up to its limit and then clears it from the main overview.
 */
package com.garvavel.anotherwordgame.activity;

import static com.garvavel.anotherwordgame.TestServer.answer;
import static com.garvavel.anotherwordgame.TestServer.dialogMessage;
import static com.garvavel.anotherwordgame.TestServer.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dorvara.match.endpoint.model.Match;
import com.garvavel.anotherwordgame.R;
import com.garvavel.anotherwordgame.TestServer;
import com.garvavel.anotherwordgame.server.matches.MatchCategories;
import com.garvavel.anotherwordgame.server.matches.MatchQueue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StartMatchActivityTest {
    @Rule
    public final TestServer server = new TestServer();

    /** Taps the list's only row and then the button of the dialog it opens. */
    private static void tapRow(StartMatchActivity hub, int list, int button) {
        RecyclerView rows = hub.findViewById(list);
        // Each list this is used on must hold exactly one row; the dialog's button is then
        // answered.
        assertEquals(1, rows.getChildCount());
        rows.getChildAt(0).performClick();
        answer(button);
    }

    @Test
    public void recentPlayerIsMadeAFriendInvitedAndRemoved() throws Exception {
        server.addPlayer("local-player", "Alice");
        server.addPlayer("bob", "Bob");
        server.inviteComputer();
        server.bobInvitesMe();
        server.startSignedIn("Alice");
        StartMatchActivity hub = server.open(R.id.btnFindMatch, StartMatchActivity.class);
        idle();
        // With no friends yet, the friends section is hidden, while the recent list holds the
        // computer and the inviting player.
        assertEquals(View.GONE, hub.findViewById(R.id.llFriends).getVisibility());
        RecyclerView recent = hub.findViewById(R.id.rvRecentPlayers);
        assertEquals(2, recent.getAdapter().getItemCount());

        // The row whose name is Bob.
        View bobRow = ((TextView) recent.getChildAt(0).findViewById(R.id.tvPlayerName)).getText().toString().equals("Bob")
                ? recent.getChildAt(0) : recent.getChildAt(1);
        // The order of the two recent rows is not fixed, so the row is chosen by its name before
        // it is tapped.
        bobRow.performClick();
        answer(R.id.btnFriendAction);
        assertEquals(hub.getString(R.string.friend_was_added), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, hub.findViewById(R.id.llFriends).getVisibility());

        tapRow(hub, R.id.rvFriends, R.id.btnSticky);
        // Inviting the friend with the sticky button creates an invitation to that player with
        // match type 1.
        Match invitation = MatchCategories.getInstance().get("MY_INVITATIONS").get(0);
        assertEquals("bob", invitation.getP2PersistentId());
        assertEquals(1, (int) invitation.getMatchType());

        // The friend action on the friends row now removes the friend, so the section hides again.
        tapRow(hub, R.id.rvFriends, R.id.btnFriendAction);
        assertEquals(View.GONE, hub.findViewById(R.id.llFriends).getVisibility());
    }

    @Test
    public void randomOpponentQueuesUntilTheOverviewsRowStopsTheWaiting() throws Exception {
        server.startSignedIn("Alice");
        StartMatchActivity hub = server.open(R.id.btnFindMatch, StartMatchActivity.class);
        hub.findViewById(R.id.btnRandomOpponent).performClick();
        answer(R.id.btnNormal);
        assertEquals(hub.getString(R.string.description_waiting_for_match), ShadowToast.getTextOfLatestToast());
        // One random-opponent request leaves one entry in the local queue.
        assertEquals(1, MatchQueue.getInstance().size());
        // A fifth queue slot is refused with its own message.
        for (int i = 0; i < 3; i++) {
            // Three more queue entries are made on the server, which brings the total to four.
            server.call("POST", "bwqueueendpoint/v1/insert_match_queue_type?matchLanguage=11&matchType=0&accessToken=local-player");
        }
        hub.findViewById(R.id.btnRandomOpponent).performClick();
        answer(R.id.btnNormal);
        // The next request would be the fifth and is refused with the too-many-queues dialog.
        assertEquals(hub.getString(R.string.error_too_many_queues), dialogMessage());

        hub.finish();
        // With the hub closed, the queue's row on the main screen is tapped. Confirming stops the
        // waiting and empties the local queue.
        RecyclerView rows = server.main.findViewById(R.id.rvMatch_Automatch);
        idle();
        rows.getChildAt(0).performClick();
        answer(R.id.btnYes);
        assertTrue(MatchQueue.getInstance().isEmpty());
    }
}
