/*
 * Searches for players by display name from the start-match screen, invites the one found, and
 * checks that the invitation lands in the app's MY_INVITATIONS category. The three searches share
 * one screen and one result list. Each step's row count and section visibility therefore follow
 * from the search before it.
 */
package com.garvavel.anotherwordgame.activity;

import static com.garvavel.anotherwordgame.TestServer.answer;
import static com.garvavel.anotherwordgame.TestServer.dialogMessage;
import static com.garvavel.anotherwordgame.TestServer.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvara.match.endpoint.model.Match;
import com.garvavel.anotherwordgame.R;
import com.garvavel.anotherwordgame.TestServer;
import com.garvavel.anotherwordgame.server.matches.MatchCategories;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class FindPlayerActivityTest {
    @Rule
    public final TestServer server = new TestServer();

    /**
     * Idles after the tap so the search request and the list update are finished before the
     * results are read.
     */
    private static void search(FindPlayerActivity screen, String name) {
        ((EditText) screen.findViewById(R.id.etPlayerName)).setText(name);
        screen.findViewById(R.id.bwSearchFor).performClick();
        idle();
    }

    @Test
    public void foundPlayerIsInvitedShortNamesAreIgnoredUnknownOnesReported() throws Exception {
        server.addPlayer("bob", "Bob");
        server.startSignedIn("Alice");
        server.open(R.id.btnFindMatch, StartMatchActivity.class).findViewById(R.id.btnSearchPlayer).performClick();
        FindPlayerActivity screen = server.open(FindPlayerActivity.class);
        ListView results = screen.findViewById(R.id.lvFriends);

        // A two-letter name is ignored: the list stays empty.
        search(screen, "Bo");
        assertEquals(0, results.getAdapter().getCount());
        // No request: not even the wait dialog shows.
        assertNull(ShadowDialog.getLatestDialog());

        // This search fills the list and shows the llFriends section that holds it.
        search(screen, "bob");
        assertEquals(View.VISIBLE, screen.findViewById(R.id.llFriends).getVisibility());
        View row = results.getChildAt(0);
        assertEquals("Bob", ((TextView) row.findViewById(R.id.tvName)).getText().toString());
        // Tapping the row asks for a match type, and btnNormal chooses type 0.
        row.performClick();
        answer(R.id.btnNormal);
        Match invitation = MatchCategories.getInstance().get("MY_INVITATIONS").get(0);
        assertEquals("bob", invitation.getP2PersistentId());
        assertEquals(0, (int) invitation.getMatchType());

        // An unknown name brings up a dialog, empties the earlier result and hides the section
        // again.
        search(screen, "Nobody");
        assertEquals(screen.getString(R.string.description_user_display_name_not_found), dialogMessage());
        assertEquals(0, results.getAdapter().getCount());
        assertEquals(View.GONE, screen.findViewById(R.id.llFriends).getVisibility());
    }
}
