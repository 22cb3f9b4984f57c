package com.garvavel.anotherwordgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.TextView;

import com.dorvara.match.endpoint.model.Match;
import com.firebase.ui.auth.LocalSignInActivity;
import com.garvavel.anotherwordgame.backend.utility.activity.ActivityTracker;
import com.garvavel.anotherwordgame.data.DatabaseUnpacker;
import com.garvavel.anotherwordgame.data.PrefsStore;
import com.garvavel.anotherwordgame.server.PlayerSession;
import com.garvavel.anotherwordgame.activity.StartMatchActivity;
import com.garvavel.anotherwordgame.server.matches.MatchCategories;
import com.garvavel.anotherwordgame.server.matches.MatchQueue;
import com.garvavel.anotherwordgame.visible.fragment.AccountCreationFragment;
import com.garvavel.anotherwordgame.visible.fragment.FragmentLogin;
import com.garvavel.anotherwordgame.visible.fragment.FragmentOverview;
import com.garvavel.gameserver.GameServer;
import com.google.firebase.auth.FirebaseAuth;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private GameServer server;
    private ActivityController<MainActivity> controller;
    private WeakReference<Activity> ref;

    @Before
    public void setUp() throws Exception {
        server = GameServer.start(0);
        System.setProperty("gameserver.url", server.getRootUrl());
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // The session and the match lists are static; every test starts signed out and empty.
        FirebaseAuth.getInstance().signOut();
        PlayerSession.setPlayerAccount(null);
        MatchCategories.getInstance().clearAll();
        MatchQueue.getInstance().clear();
        call("POST", "bwplayerendpoint/v1/insert_player?displayName=Bob&accessToken=bob");
    }

    @After
    public void tearDown() {
        // Clears MainActivity's static reference, so later tests see no hub left over.
        if (controller != null) controller.pause().stop().destroy();
        FirebaseAuth.getInstance().signOut();
        server.stop();
        System.clearProperty("gameserver.url");
    }

    /** Acts on the stand-in directly, as the token's player (the token is the userId). */
    private String call(String method, String path) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(server.getRootUrl() + path).openConnection();
        connection.setRequestMethod(method);
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private long bobInvitesMe() throws Exception {
        String json = call("POST", "bwmatchendpoint/v1/update_match?matchLanguage=10&matchType=0&accessToken=bob&opponent=local-player");
        return JsonParser.parseString(json).getAsJsonObject().getAsJsonObject("match").get("id").getAsLong();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private MainActivity start() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        idle();
        ref = ActivityTracker.getCurrentActivity();
        return activity;
    }

    /** Gives the local user (local-player) an account named Alice on the stand-in. */
    private void createAlice() throws Exception {
        call("POST", "bwplayerendpoint/v1/insert_player?displayName=Alice&accessToken=local-player");
    }

    private MainActivity startSignedIn() {
        FirebaseAuth.getInstance().signInLocalUser();
        return start();
    }

    private static Fragment shown(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.replacable_content);
    }

    private static int status(long matchId) {
        return MatchCategories.getInstance().findMatch(matchId).getStatus();
    }

    @Test
    public void signedOutStartShowsLoginAndSignInLeadsThroughAccountCreationToOverview() {
        MainActivity activity = start();
        assertTrue(shown(activity) instanceof FragmentLogin);
        // The word database of the selected language was unpacked at start.
        assertTrue(DatabaseUnpacker.isDatabaseValid(activity, PrefsStore.getSelectedMatchLanguage(activity)));

        activity.findViewById(R.id.btnPlayOnline).performClick();
        ShadowActivity.IntentForResult signIn = shadowOf(activity).getNextStartedActivityForResult();
        Robolectric.buildActivity(LocalSignInActivity.class, new Intent(signIn.intent)).create();
        shadowOf(activity).receiveResult(signIn.intent, Activity.RESULT_OK, null);
        idle();
        // The stand-in knows no player for this user yet.
        assertTrue(shown(activity) instanceof AccountCreationFragment);

        ((EditText) activity.findViewById(R.id.etDisplayName)).setText("Alice");
        activity.findViewById(R.id.btnSave).performClick();
        idle();
        assertTrue(shown(activity) instanceof FragmentOverview);
        assertEquals("local-player", PrefsStore.getUserId(activity));
    }

    @Test
    public void signedInStartShowsOverviewListingTheServersMatches() throws Exception {
        createAlice();
        bobInvitesMe();
        call("POST", "bwmatchendpoint/v1/invite_computer_to_match?matchLanguage=10&matchType=0&accessToken=local-player");

        MainActivity activity = startSignedIn();

        assertTrue(shown(activity) instanceof FragmentOverview);
        assertTrue(AppLauncher.visibleTexts(activity).contains("Bob"));
        assertTrue(AppLauncher.visibleTexts(activity).contains("Computer"));
    }

    @Test
    public void invitationsAreSentWithdrawnAcceptedDeclinedAndRefreshed() throws Exception {
        createAlice();
        MainActivity activity = startSignedIn();

        MainActivity.sendInvitation(ref, 10, 0, "bob");
        idle();
        Match mine = MatchCategories.getInstance().get("MY_INVITATIONS").get(0);
        MainActivity.resignMatch(ref, mine);
        idle();
        assertNull(MatchCategories.getInstance().findMatch(mine.getId()));

        long accepted = bobInvitesMe();
        long declined = bobInvitesMe();
        MainActivity.refreshMatch(ref, accepted);
        MainActivity.refreshMatch(ref, declined);
        idle();
        assertEquals(1020, status(accepted));
        MainActivity.createMatch(ref, MatchCategories.getInstance().findMatch(accepted));
        MainActivity.resignMatch(ref, MatchCategories.getInstance().findMatch(declined));
        idle();
        assertEquals(1000, status(accepted));
        assertEquals(1032, status(declined));

        // A player who blocked me gets no invitation; I am told so.
        call("POST", "bwplayerendpoint/v1/add_player_block?playerId=local-player&accessToken=bob");
        MainActivity.sendInvitation(ref, 10, 0, "bob");
        idle();
        assertTrue(MatchCategories.getInstance().get("MY_INVITATIONS").isEmpty());
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.tvMessage);
        assertEquals(activity.getString(R.string.you_are_blocked_by_remote), message.getText().toString());
    }

    @Test
    public void computerMatchIsStartedLeftAndRemovedWhenFinished() throws Exception {
        createAlice();
        startSignedIn();

        StartMatchActivity.sendMatchInvitation(ref, 10, 0);
        idle();
        long matchId = MatchCategories.getInstance().get("MY_TURN").get(0).getId();
        MainActivity.fetchMatch(ref, MatchCategories.getInstance().findMatch(matchId));
        idle();
        assertEquals(1031, status(matchId));

        MainActivity.fetchBlockedPlayers(ref);
        idle();
        assertNull(MatchCategories.getInstance().findMatch(matchId));
    }

    @Test
    public void queuedMatchIsDeletedAndBlockedPlayerUnblocked() throws Exception {
        createAlice();
        call("POST", "bwplayerendpoint/v1/add_player_block?playerId=bob&accessToken=local-player");
        call("POST", "bwqueueendpoint/v1/insert_match_queue_type?matchLanguage=10&matchType=0&accessToken=local-player");
        startSignedIn();
        assertEquals(1, MatchQueue.getInstance().size());

        MainActivity.deleteMatch(ref, MatchQueue.getInstance().get(0).getId());
        MainActivity.unblockPlayer(ref, "bob");
        idle();
        assertTrue(MatchQueue.getInstance().isEmpty());
        assertTrue(PlayerSession.getPlayerAccount().getListBlockedPlayers() == null
                || PlayerSession.getPlayerAccount().getListBlockedPlayers().isEmpty());
    }
}
