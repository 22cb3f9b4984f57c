package com.garvavel.gameserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.app.backend.leaderboard.model.ErrorDetail;
import com.app.backend.leaderboard.model.LeaderboardResults;
import com.app.backend.leaderboard.model.RankedLeaderboard;
import com.app.backend.matchqueue.model.QueueItem;
import com.dorvara.match.endpoint.model.ErrorInfo;
import com.dorvara.match.endpoint.model.Match;
import com.dorvara.match.endpoint.model.MatchResponse;
import com.dorvara.match.endpoint.model.MatchesResponse;
import com.dorvara.match.endpoint.model.TurnStats;
import com.dorvara.match.endpoint.model.WordScore;
import com.game.endpoint.player.model.PlayerResponse;
import com.garvavel.anotherwordgame.MainActivity;
import com.garvavel.anotherwordgame.R;
import com.garvavel.anotherwordgame.server.PlayerSession;
import com.garvavel.anotherwordgame.server.ServerCommands;
import com.garvavel.anotherwordgame.server.async.ResultHandler;
import com.garvavel.anotherwordgame.server.matches.MatchCategories;
import com.garvavel.anotherwordgame.server.matches.MatchQueue;
import com.garvavel.chatapi.model.Chat;
import com.garvavel.chatapi.model.ChatList;
import com.garvavel.chatapi.model.ChatResponse;
import com.garvavel.chatapi.model.ErrorDetails;
import com.google.firebase.auth.FirebaseAuth;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

/** The app's server tasks against the game server stand-in, one test a job, grouped by endpoint. */
@RunWith(RobolectricTestRunner.class)
public class GameServerTest {
    private static final String ME = "local-player";
    private GameServer server;
    private Activity activity;

    /** What a task's listener was given. */
    private static final class Outcome<T, K> implements ResultHandler<T, K> {
        T result;
        K error;
        boolean failed;

        @Override
        public void onSuccess(T result) {
            this.result = result;
        }

        @Override
        public void onFailure(K error) {
            this.error = error;
            failed = true;
        }
    }

    @Before
    public void setUp() throws Exception {
        server = GameServer.start(0);
        System.setProperty("gameserver.url", server.getRootUrl());
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        PlayerSession.setPlayerAccount(null);
        MatchCategories.getInstance().clearAll();
        MatchQueue.getInstance().clear();
        FirebaseAuth.getInstance().signInLocalUser();
        call("POST", "bwplayerendpoint/v1/insert_player?displayName=Bob&accessToken=bob", null);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        FirebaseAuth.getInstance().signOut();
        server.stop();
        System.clearProperty("gameserver.url");
    }

    /** Acts on the stand-in directly, as the token's player (the token is the userId). */
    private String call(String method, String path, String body) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(server.getRootUrl() + path).openConnection();
        connection.setRequestMethod(method);
        if (body != null) {
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private void createMyAccount() throws Exception {
        call("POST", "bwplayerendpoint/v1/insert_player?displayName=Alice&accessToken=" + ME, null);
    }

    /** Lets the task's answer reach its listener and returns the success result. */
    private static <T, K> T success(Outcome<T, K> outcome) {
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse("task failed", outcome.failed);
        assertNotNull(outcome.result);
        return outcome.result;
    }

    private static <T, K> K failure(Outcome<T, K> outcome) {
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(outcome.failed);
        assertNotNull("no error from the server", outcome.error);
        return outcome.error;
    }

    private static String dialogMessage() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvMessage)).getText().toString();
    }

    // ---- player endpoint ----

    @Test
    public void accountCreationRefusesShortNameUnsentAndReportsTakenName() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        EditText name = main.findViewById(R.id.etDisplayName);

        name.setText(" Al ");
        main.findViewById(R.id.btnSave).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(main.getString(R.string.description_user_display_name_length_error), dialogMessage());
        assertTrue(call("GET", "bwplayerendpoint/v1/get_player_account?token=" + ME, null).contains("\"errorCode\":400"));

        name.setText("bob");
        main.findViewById(R.id.btnSave).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(main.getString(R.string.description_user_display_name_taken_error), dialogMessage());
    }

    @Test
    public void friendIsAddedInvitedAndAcceptsTheInvitation() throws Exception {
        createMyAccount();
        Outcome<PlayerResponse, com.game.endpoint.player.model.ErrorInfo> friended = new Outcome<>();
        new ServerCommands.FetchStringTaskA(activity, "bob").setListener(friended);
        assertEquals("bob", success(friended).getPlayer().getListFriends().get(0).getUserId());

        Outcome<MatchResponse, ErrorInfo> invited = new Outcome<>();
        new ServerCommands.FetchStringPairStringTask(activity, 10, 0, "bob").setListener(invited);
        Match invitation = success(invited).getMatch();
        assertEquals(1020, (int) invitation.getStatus());
        assertEquals(ME, invitation.getP1PersistentId());

        call("POST", "bwmatchendpoint/v1/invitation_match?status=true&id=" + invitation.getId() + "&accessToken=bob", null);
        Outcome<MatchResponse, ErrorInfo> refreshed = new Outcome<>();
        new ServerCommands.FetchLongTaskB(activity, invitation.getId()).setListener(refreshed);
        assertEquals(1000, (int) success(refreshed).getMatch().getStatus());
    }

    // ---- queue endpoint ----

    @Test
    public void twoQueuedPlayersArePairedAndQueueSlotsAreLimited() throws Exception {
        createMyAccount();
        Outcome<QueueItem, com.app.backend.matchqueue.model.ErrorInfo> queued = new Outcome<>();
        new ServerCommands.FetchIntPairTask(activity, 10, 0).setListener(queued);
        MatchQueue.getInstance().addMatch(success(queued).getQueue());
        call("POST", "bwqueueendpoint/v1/insert_match_queue_type?matchLanguage=10&matchType=0&accessToken=bob", null);

        Outcome<MatchesResponse, ErrorInfo> listed = new Outcome<>();
        new ServerCommands.FetchNoArgTaskD(activity).setListener(listed);
        List<Match> matches = success(listed).getMatchList();
        assertEquals(1, matches.size());
        assertEquals("bob", matches.get(0).getP2PersistentId());
        // Filing the match drops the automatch row it came from.
        MatchCategories.getInstance().loadMatches(matches, false);
        assertTrue(MatchQueue.getInstance().isEmpty());

        for (int i = 0; i < 4; i++) {
            call("POST", "bwqueueendpoint/v1/insert_match_queue_type?matchLanguage=11&matchType=0&accessToken=" + ME, null);
        }
        Outcome<QueueItem, com.app.backend.matchqueue.model.ErrorInfo> fifth = new Outcome<>();
        new ServerCommands.FetchIntPairTask(activity, 11, 0).setListener(fifth);
        assertEquals(501, (int) failure(fifth).getErrorCode());
    }

    // ---- match endpoint ----

    private static TurnStats turn(int score, String word) {
        return new TurnStats().setScore(score).setTimePlayed(90)
                .setWordList(Arrays.asList(new WordScore().setWord(word).setValue(score)));
    }

    @Test
    public void turnsVersusTheComputerAreStoredUntilTheMatchFinishes() throws Exception {
        createMyAccount();
        Outcome<MatchResponse, ErrorInfo> started = new Outcome<>();
        new ServerCommands.FetchIntPairTaskD(activity, 10, 0).setListener(started);
        long id = success(started).getMatch().getId();

        Match match = null;
        for (int round = 1; round <= 3; round++) {
            Outcome<MatchResponse, ErrorInfo> played = new Outcome<>();
            new ServerCommands.FetchLongModelTask(activity, id, turn(100 * round, "house")).setListener(played);
            match = success(played).getMatch();
            // The computer plays each round right after the player.
            assertEquals(round, (int) match.getP2CurrentTurn());
        }
        assertEquals(200, (int) match.getTurnP1T2().getScore());
        assertEquals(1030, (int) match.getStatus());
        assertEquals(-match.getRankDifferenceP1(), (int) match.getRankDifferenceP2());

        Outcome<MatchResponse, ErrorInfo> fourth = new Outcome<>();
        new ServerCommands.FetchLongModelTask(activity, id, turn(10, "cat")).setListener(fourth);
        assertEquals(408, (int) failure(fourth).getErrorCode());
    }

    // ---- chat endpoint ----

    @Test
    public void chatMessageIsReadAnsweredAndRefusedOnceBlocked() throws Exception {
        createMyAccount();
        call("POST", "chatendpoint/v1/insert_chat_message?remoteId=" + ME + "&message=hi&accessToken=bob", null);
        Outcome<ChatList, ErrorDetails> read = new Outcome<>();
        new ServerCommands.FetchOnlyTask(activity).setListener(read);
        Chat chat = success(read).getChatList().get(0);
        assertEquals("hi", chat.getMatchMessageList().get(0).getMessage());

        Outcome<ChatResponse, ErrorDetails> sent = new Outcome<>();
        new ServerCommands.FetchStringPairTaskA(activity, "bob", "hello").setListener(sent);
        chat = success(sent).getChat();
        assertEquals(2, chat.getMatchMessageList().size());
        assertEquals(ME, chat.getMatchMessageList().get(1).getUserId());

        call("POST", "bwplayerendpoint/v1/add_player_block?playerId=" + ME + "&accessToken=bob", null);
        Outcome<ChatResponse, ErrorDetails> refused = new Outcome<>();
        new ServerCommands.FetchStringPairTaskA(activity, "bob", "hello?").setListener(refused);
        assertEquals(500, (int) failure(refused).getErrorCode());
    }

    // ---- leaderboard endpoint ----

    @Test
    public void leaderboardsRankTheScoresOfAFinishedMatch() throws Exception {
        createMyAccount();
        String invitation = call("POST", "bwmatchendpoint/v1/update_match?matchLanguage=10&matchType=0&accessToken=bob&opponent=" + ME, null);
        String id = JsonParser.parseString(invitation).getAsJsonObject().getAsJsonObject("match").get("id").getAsString();
        call("POST", "bwmatchendpoint/v1/invitation_match?status=true&id=" + id + "&accessToken=" + ME, null);
        for (int round = 1; round <= 3; round++) {
            call("PUT", "bwmatchendpoint/v1/update_match?id=" + id + "&accessToken=" + ME, "{\"score\":100}");
            call("PUT", "bwmatchendpoint/v1/update_match?id=" + id + "&accessToken=bob", "{\"score\":50}");
        }

        Outcome<RankedLeaderboard, ErrorDetail> global = new Outcome<>();
        new ServerCommands.FetchIntTaskD(activity, 10).setListener(global);
        RankedLeaderboard board = success(global);
        assertEquals(ME, board.getAllTime().get(0).getUserId());
        assertEquals(300, (int) board.getDaily().get(0).getScore());
        assertEquals(150, (int) board.getWeekly().get(1).getScore());
        assertEquals(1L, (long) board.getMyAllTimePosition());

        // No finished match in Swedish: empty boards and no position.
        Outcome<RankedLeaderboard, ErrorDetail> swedish = new Outcome<>();
        new ServerCommands.FetchIntTaskD(activity, 11).setListener(swedish);
        assertTrue(success(swedish).getAllTime().isEmpty());
        assertEquals(-1L, (long) swedish.result.getMyDailyPosition());

        Outcome<LeaderboardResults, ErrorDetail> friends = new Outcome<>();
        new ServerCommands.FetchIntListTask(activity, Arrays.asList("bob"), 10).setListener(friends);
        assertEquals(1, success(friends).getAllTime().size());
        assertEquals("bob", friends.result.getAllTime().get(0).getUserId());
    }
}
