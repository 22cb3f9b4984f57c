/*
 * Runs the signed-in overview screen against the in-process game server rule and checks its match
 * list. Server state is prepared through rule helpers and raw endpoint calls before the app
 * starts. Rows are then found in the expandable list by view id and title. The tests cover
 * accepting an invitation from its row, clearing finished matches with the header button, a
 * refresh error when the server no longer knows the player, and fetching on resume after a push
 * arrived while away.
 */
package com.garvavel.anotherwordgame.visible.fragment;

import static com.garvavel.anotherwordgame.TestServer.answer;
import static com.garvavel.anotherwordgame.TestServer.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvavel.anotherwordgame.R;
import com.garvavel.anotherwordgame.TestServer;
import com.garvavel.anotherwordgame.data.PrefsStore;
import com.garvavel.anotherwordgame.server.matches.MatchCategories;
import com.garvavel.gameserver.GameServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FragmentOverviewTest {
    @Rule
    public final TestServer server = new TestServer();

    /** The list row holding a view with that id, shown and (for rows with a title) titled so. */
    private View row(int id, String title) {
        // Only the list's current children are scanned, so a row not laid out is not found.
        // Returns null when nothing matches.
        ExpandableListView list = server.main.findViewById(R.id.elvMatchList);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            View view = row.findViewById(id);
            TextView titleView = row.findViewById(R.id.buttonTitle);
            // && binds tighter than ||, so a null title accepts any row with the view shown. A
            // given title needs a title view with exactly that text.
            if (view != null && view.isShown() && (title == null || titleView != null && titleView.getText().toString().equals(title))) return row;
        }
        return null;
    }

    @Test
    public void invitationIsAcceptedFromItsRowAndFinishedMatchesRemovedFromTheirHeader() throws Exception {
        server.addPlayer("local-player", "Alice");
        server.addPlayer("bob", "Bob");
        // Bob's invitation stays open while the computer match is left at once. That gives one
        // pending and one finished match before sign-in.
        long invitation = server.bobInvitesMe();
        long finished = server.inviteComputer();
        server.call("POST", "bwmatchendpoint/v1/leave_match?id=" + finished + "&accessToken=local-player");
        server.startSignedIn("Alice");

        // Tapping Bob's row asks for confirmation. Answering yes leaves the match with status
        // 1000.
        row(R.id.buttonTitle, "Bob").performClick();
        answer(R.id.btnYes);
        assertEquals(1000, (int) MatchCategories.getInstance().findMatch(invitation).getStatus());

        // The button is looked up again inside the found row. Idling lets the removal finish
        // before the test checks that the match and the button are gone.
        row(R.id.btnRemoveFinishedMatches, null).findViewById(R.id.btnRemoveFinishedMatches).performClick();
        idle();
        assertNull(MatchCategories.getInstance().findMatch(finished));
        assertNull(row(R.id.btnRemoveFinishedMatches, null));
    }

    @Test
    public void aMatchListAnsweredWithAnErrorShowsTheRefreshFailed() throws Exception {
        server.startSignedIn("Alice");
        // A server that no longer knows the player answers with an error.
        server.server.stop();
        // Port 0 takes any free port, and the fresh server holds no players, so the signed-in
        // token is unknown to it.
        server.server = GameServer.start(0);
        // Points the app at the new server's address before the list is requested.
        System.setProperty("gameserver.url", server.server.getRootUrl());
        ((FragmentOverview) server.shown()).requestMatchList();
        idle();
        ImageView icon = server.main.findViewById(R.id.ivMatchListRefresh).findViewById(R.id.ivIcon);
        // The refresh icon is checked by the resource id its drawable was created from.
        assertEquals(R.drawable.ic_reload_error, shadowOf(icon.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void anInvitationAPushToldOfWhileAwayIsFetchedOnReturn() throws Exception {
        server.startSignedIn("Alice");
        server.addPlayer("bob", "Bob");
        long invitation = server.bobInvitesMe();
        // The push that told of it came while the app was away.
        PrefsStore.setMatchOrQueueUpdatedDuringSleep(server.main, true);
        // Resuming the shown fragment with the flag set makes it fetch the list, so the invitation
        // created after sign-in is found.
        server.shown().onResume();
        idle();
        assertNotNull(MatchCategories.getInstance().findMatch(invitation));
    }
}
