package com.garvavel.anotherwordgame.activity;

import static com.garvavel.anotherwordgame.TestServer.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StartMatchActivityTest {
    @Rule
    public final TestServer server = new TestServer();

    private StartMatchActivity open() {
        server.main.findViewById(R.id.btnFindMatch).performClick();
        return server.open(StartMatchActivity.class);
    }

    /** Taps the list's only row and then the button of the dialog it opens. */
    private static void tapRow(StartMatchActivity hub, int list, int button) {
        RecyclerView rows = hub.findViewById(list);
        assertEquals(1, rows.getChildCount());
        rows.getChildAt(0).performClick();
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
        idle();
    }

    @Test
    public void recentPlayerIsMadeAFriendInvitedAndRemoved() throws Exception {
        server.addPlayer("local-player", "Alice");
        server.addPlayer("bob", "Bob");
        server.call("POST", "bwmatchendpoint/v1/invite_computer_to_match?matchLanguage=10&matchType=0&accessToken=local-player");
        server.call("POST", "bwmatchendpoint/v1/update_match?matchLanguage=10&matchType=0&accessToken=bob&opponent=local-player");
        server.startSignedIn("Alice");
        StartMatchActivity hub = open();
        idle();
        assertEquals(View.GONE, hub.findViewById(R.id.llFriends).getVisibility());
        RecyclerView recent = hub.findViewById(R.id.rvRecentPlayers);
        assertEquals(2, recent.getAdapter().getItemCount());

        // The row whose name is Bob.
        View bobRow = ((TextView) recent.getChildAt(0).findViewById(R.id.tvPlayerName)).getText().toString().equals("Bob")
                ? recent.getChildAt(0) : recent.getChildAt(1);
        bobRow.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnFriendAction).performClick();
        idle();
        assertEquals(hub.getString(R.string.friend_was_added), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, hub.findViewById(R.id.llFriends).getVisibility());

        tapRow(hub, R.id.rvFriends, R.id.btnSticky);
        Match invitation = MatchCategories.getInstance().get("MY_INVITATIONS").get(0);
        assertEquals("bob", invitation.getP2PersistentId());
        assertEquals(1, (int) invitation.getMatchType());

        tapRow(hub, R.id.rvFriends, R.id.btnFriendAction);
        assertEquals(View.GONE, hub.findViewById(R.id.llFriends).getVisibility());
    }

    @Test
    public void randomOpponentQueuesUntilTheOverviewsRowStopsTheWaiting() throws Exception {
        server.startSignedIn("Alice");
        StartMatchActivity hub = open();
        hub.findViewById(R.id.btnRandomOpponent).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnNormal).performClick();
        idle();
        assertEquals(hub.getString(R.string.description_waiting_for_match), ShadowToast.getTextOfLatestToast());
        assertEquals(1, MatchQueue.getInstance().size());

        hub.finish();
        RecyclerView rows = server.main.findViewById(R.id.rvMatch_Automatch);
        idle();
        rows.getChildAt(0).performClick();
        Dialog stopWaiting = ShadowDialog.getLatestDialog();
        stopWaiting.findViewById(R.id.btnYes).performClick();
        idle();
        assertTrue(MatchQueue.getInstance().isEmpty());
    }
}
