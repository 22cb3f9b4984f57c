/*
 * Runs MainActivity under Robolectric against the TestServer rule and checks the main flows:
 * sign-in and account creation, the overview list, invitations, a computer match, and cleanup of
 * the queue and blocks. The @Before method adds player bob, so every test has an opponent to
 * invite. Static MainActivity calls take server.ref and start requests. Each call is followed by
 * idle() before its results are checked in the MatchCategories and MatchQueue singletons, or on
 * the server through server.call.
 */
package com.garvavel.anotherwordgame;

import static com.garvavel.anotherwordgame.TestServer.dialogMessage;
import static com.garvavel.anotherwordgame.TestServer.idle;
import static com.garvavel.anotherwordgame.TestServer.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.dorvara.match.endpoint.model.Match;
import com.firebase.ui.auth.LocalSignInActivity;
import com.garvavel.anotherwordgame.data.DatabaseUnpacker;
import com.garvavel.anotherwordgame.data.PrefsStore;
import com.garvavel.anotherwordgame.server.PlayerSession;
import com.garvavel.anotherwordgame.activity.StartMatchActivity;
import com.garvavel.anotherwordgame.server.matches.MatchCategories;
import com.garvavel.anotherwordgame.server.matches.MatchQueue;
import com.garvavel.anotherwordgame.visible.fragment.AccountCreationFragment;
import com.garvavel.anotherwordgame.visible.fragment.FragmentLogin;
import com.garvavel.anotherwordgame.visible.fragment.FragmentOverview;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Rule
    public final TestServer server = new TestServer();

    @Before
    public void addBob() throws Exception {
        server.addPlayer("bob", "Bob");
    }

    /**
     * Fails with a NullPointerException when the match is gone, so the tests check removals with
     * findMatch directly.
     */
    private static int status(long matchId) {
        return MatchCategories.getInstance().findMatch(matchId).getStatus();
    }

    @Test
    public void signedOutStartShowsLoginAndSignInLeadsThroughAccountCreationToOverview() throws Exception {
        MainActivity activity = server.start();
        assertTrue(server.shown() instanceof FragmentLogin);
        // The word database of the selected language was unpacked at start.
        assertTrue(DatabaseUnpacker.isDatabaseValid(activity, PrefsStore.getSelectedMatchLanguage(activity)));

        // Play online starts sign-in for a result. The test builds that sign-in activity from the
        // intent, then returns RESULT_OK to MainActivity as if sign-in had finished.
        activity.findViewById(R.id.btnPlayOnline).performClick();
        ShadowActivity.IntentForResult signIn = shadowOf(activity).getNextStartedActivityForResult();
        Robolectric.buildActivity(LocalSignInActivity.class, new Intent(signIn.intent)).create();
        shadowOf(activity).receiveResult(signIn.intent, Activity.RESULT_OK, null);
        idle();
        // The stand-in knows no player for this user yet.
        assertTrue(server.shown() instanceof AccountCreationFragment);

        // A too-short name is refused and not sent; a taken name is reported.
        EditText name = activity.findViewById(R.id.etDisplayName);
        name.setText(" Al ");
        activity.findViewById(R.id.btnSave).performClick();
        idle();
        assertEquals(activity.getString(R.string.description_user_display_name_length_error), dialogMessage());
        // The server still has no account for local-player, so the refused name was never sent.
        assertTrue(server.call("GET", "bwplayerendpoint/v1/get_player_account?token=local-player").contains("\"errorCode\":400"));
        // With bob already registered as Bob, both "bob" here and "Bob" below are reported as
        // taken.
        name.setText("bob");
        activity.findViewById(R.id.btnSave).performClick();
        idle();
        assertEquals(activity.getString(R.string.description_user_display_name_taken_error), dialogMessage());
        // Going back while the request runs still shows its answer.
        List<Runnable> pending = new ArrayList<>();
        // AsyncTask work is held in a list instead of being run, so the back click happens before
        // the save request executes. The executor is then restored and the held tasks run.
        ShadowPausedAsyncTask.overrideExecutor(pending::add);
        name.setText("Bob");
        activity.findViewById(R.id.btnSave).performClick();
        server.shown().getView().findViewById(R.id.menu_back).performClick();
        idle();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        pending.forEach(Runnable::run);
        idle();
        assertEquals(activity.getString(R.string.description_user_display_name_taken_error), dialogMessage());
        // Going back left the form, so the test signs in again and fetches the name field from the
        // new view.
        activity.findViewById(R.id.btnPlayOnline).performClick();
        signIn = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(signIn.intent, Activity.RESULT_OK, null);
        idle();
        name = activity.findViewById(R.id.etDisplayName);

        name.setText("Alice");
        activity.findViewById(R.id.btnSave).performClick();
        idle();
        assertTrue(server.shown() instanceof FragmentOverview);
        // The user id stored on the device is the signed-in player's id.
        assertEquals("local-player", PrefsStore.getUserId(activity));
    }

    @Test
    public void signedInStartShowsOverviewListingTheServersMatches() throws Exception {
        // Players and matches are set up on the server before start, so the first list load
        // includes them.
        server.addPlayer("local-player", "Alice");
        server.bobInvitesMe();
        server.inviteComputer();

        MainActivity activity = server.startSignedIn("Alice");

        assertTrue(server.shown() instanceof FragmentOverview);
        assertTrue(texts(activity).contains("Bob"));
        assertTrue(texts(activity).contains("Computer"));
    }

    @Test
    public void invitationsAreSentWithdrawnAcceptedDeclinedAndRefreshed() throws Exception {
        MainActivity activity = server.startSignedIn("Alice");

        // Arguments 10 and 0 are the match language and type, as in the queue request of the last
        // test. The new invitation lands in MY_INVITATIONS, and resigning it withdraws it.
        MainActivity.sendInvitation(server.ref, 10, 0, "bob");
        idle();
        Match mine = MatchCategories.getInstance().get("MY_INVITATIONS").get(0);
        MainActivity.resignMatch(server.ref, mine);
        idle();
        assertNull(MatchCategories.getInstance().findMatch(mine.getId()));

        long accepted = server.bobInvitesMe();
        long declined = server.bobInvitesMe();
        // Refreshing loads each invitation from the server into the local lists.
        MainActivity.refreshMatch(server.ref, accepted);
        MainActivity.refreshMatch(server.ref, declined);
        idle();
        assertEquals(1020, status(accepted));
        // createMatch accepts one invitation, moving it from status 1020 to 1000, and resignMatch
        // declines the other.
        MainActivity.createMatch(server.ref, MatchCategories.getInstance().findMatch(accepted));
        MainActivity.resignMatch(server.ref, MatchCategories.getInstance().findMatch(declined));
        idle();
        assertEquals(1000, status(accepted));
        // A declined invitation leaves both players' lists, also when the list is loaded again.
        assertNull(MatchCategories.getInstance().findMatch(declined));
        ((FragmentOverview) server.shown()).requestMatchList();
        idle();
        assertNull(MatchCategories.getInstance().findMatch(declined));
        // Bob's own list on the server no longer holds the declined match either.
        assertFalse(server.call("GET", "bwmatchendpoint/v1/get_match_list?accessToken=bob").contains("\"id\":\"" + declined + "\""));

        // A player who blocked me gets no invitation; I am told so.
        server.call("POST", "bwplayerendpoint/v1/add_player_block?playerId=local-player&accessToken=bob");
        MainActivity.sendInvitation(server.ref, 10, 0, "bob");
        idle();
        assertTrue(MatchCategories.getInstance().get("MY_INVITATIONS").isEmpty());
        assertEquals(activity.getString(R.string.you_are_blocked_by_remote), dialogMessage());
    }

    @Test
    public void computerMatchIsStartedLeftAndRemovedWhenFinished() throws Exception {
        server.startSignedIn("Alice");

        // This starts the computer match, which is found in MY_TURN right away.
        StartMatchActivity.sendMatchInvitation(server.ref, 10, 0);
        idle();
        long matchId = MatchCategories.getInstance().get("MY_TURN").get(0).getId();
        MainActivity.leaveMatch(server.ref, MatchCategories.getInstance().findMatch(matchId));
        idle();
        // Leaving keeps the match in the lists with status 1031 until hideFinishedMatches removes
        // it.
        assertEquals(1031, status(matchId));

        MainActivity.hideFinishedMatches(server.ref);
        idle();
        assertNull(MatchCategories.getInstance().findMatch(matchId));
    }

    @Test
    public void queuedMatchIsDeletedAndBlockedPlayerUnblocked() throws Exception {
        server.addPlayer("local-player", "Alice");
        // Alice blocks bob and queues for a match on the server before start, so the app loads one
        // queued entry and a block list.
        server.call("POST", "bwplayerendpoint/v1/add_player_block?playerId=bob&accessToken=local-player");
        server.call("POST", "bwqueueendpoint/v1/insert_match_queue_type?matchLanguage=10&matchType=0&accessToken=local-player");
        server.startSignedIn("Alice");
        assertEquals(1, MatchQueue.getInstance().size());

        MainActivity.deleteMatch(server.ref, MatchQueue.getInstance().get(0).getId());
        MainActivity.unblockPlayer(server.ref, "bob");
        idle();
        assertTrue(MatchQueue.getInstance().isEmpty());
        // An emptied block list may come back as null or as empty; both pass.
        assertTrue(PlayerSession.getPlayerAccount().getListBlockedPlayers() == null
                || PlayerSession.getPlayerAccount().getListBlockedPlayers().isEmpty());
    }
}
