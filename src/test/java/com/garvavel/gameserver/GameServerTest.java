package com.garvavel.gameserver;

import static com.garvavel.anotherwordgame.TestServer.dialogMessage;
import static com.garvavel.anotherwordgame.TestServer.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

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
import com.garvavel.anotherwordgame.TestServer;
import com.garvavel.anotherwordgame.TestServer.Outcome;
import com.garvavel.anotherwordgame.server.ServerCommands;
import com.garvavel.anotherwordgame.server.matches.MatchCategories;
import com.garvavel.anotherwordgame.server.matches.MatchQueue;
import com.garvavel.chatapi.model.Chat;
import com.garvavel.chatapi.model.ChatList;
import com.garvavel.chatapi.model.ChatResponse;
import com.garvavel.chatapi.model.ErrorDetails;
import com.google.firebase.auth.FirebaseAuth;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/** The app's server tasks against the game server stand-in, one test a job, grouped by endpoint. */
@RunWith(RobolectricTestRunner.class)
public class GameServerTest {
    private static final String ME = "local-player";

    @Rule
    public final TestServer server = new TestServer();

    private Activity activity;

    @Before
    public void setUp() throws Exception {
        FirebaseAuth.getInstance().signInLocalUser();
        server.addPlayer("bob", "Bob");
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Lets the task's answer reach its listener and returns the success result. */
    private static <T, K> T success(Outcome<T, K> outcome) {
        idle();
        assertFalse("task failed", outcome.failed);
        assertNotNull(outcome.result);
        return outcome.result;
    }

    private static <T, K> K failure(Outcome<T, K> outcome) {
        idle();
        assertTrue(outcome.failed);
        assertNotNull("no error from the server", outcome.error);
        return outcome.error;
    }

    // ---- player endpoint ----

    @Test
    public void accountCreationRefusesShortNameUnsentAndReportsTakenName() throws Exception {
        MainActivity main = server.start();
        EditText name = main.findViewById(R.id.etDisplayName);

        name.setText(" Al ");
        main.findViewById(R.id.btnSave).performClick();
        idle();
        assertEquals(main.getString(R.string.description_user_display_name_length_error), dialogMessage());
        assertTrue(server.call("GET", "bwplayerendpoint/v1/get_player_account?token=" + ME).contains("\"errorCode\":400"));

        name.setText("bob");
        main.findViewById(R.id.btnSave).performClick();
        idle();
        assertEquals(main.getString(R.string.description_user_display_name_taken_error), dialogMessage());
    }

    @Test
    public void friendIsAddedInvitedAndAcceptsTheInvitation() throws Exception {
        server.addPlayer(ME, "Alice");
        Outcome<PlayerResponse, com.game.endpoint.player.model.ErrorInfo> friended = new Outcome<>();
        new ServerCommands.FetchStringTaskA(activity, "bob").setListener(friended);
        assertEquals("bob", success(friended).getPlayer().getListFriends().get(0).getUserId());

        Outcome<MatchResponse, ErrorInfo> invited = new Outcome<>();
        new ServerCommands.FetchStringPairStringTask(activity, 10, 0, "bob").setListener(invited);
        Match invitation = success(invited).getMatch();
        assertEquals(1020, (int) invitation.getStatus());
        assertEquals(ME, invitation.getP1PersistentId());

        server.call("POST", "bwmatchendpoint/v1/invitation_match?status=true&id=" + invitation.getId() + "&accessToken=bob");
        Outcome<MatchResponse, ErrorInfo> refreshed = new Outcome<>();
        new ServerCommands.FetchLongTaskB(activity, invitation.getId()).setListener(refreshed);
        assertEquals(1000, (int) success(refreshed).getMatch().getStatus());
    }

    // ---- queue endpoint ----

    @Test
    public void twoQueuedPlayersArePairedAndQueueSlotsAreLimited() throws Exception {
        server.addPlayer(ME, "Alice");
        Outcome<QueueItem, com.app.backend.matchqueue.model.ErrorInfo> queued = new Outcome<>();
        new ServerCommands.FetchIntPairTask(activity, 10, 0).setListener(queued);
        MatchQueue.getInstance().addMatch(success(queued).getQueue());
        server.call("POST", "bwqueueendpoint/v1/insert_match_queue_type?matchLanguage=10&matchType=0&accessToken=bob");

        Outcome<MatchesResponse, ErrorInfo> listed = new Outcome<>();
        new ServerCommands.FetchNoArgTaskD(activity).setListener(listed);
        List<Match> matches = success(listed).getMatchList();
        assertEquals(1, matches.size());
        assertEquals("bob", matches.get(0).getP2PersistentId());
        // Filing the match drops the automatch row it came from.
        MatchCategories.getInstance().loadMatches(matches, false);
        assertTrue(MatchQueue.getInstance().isEmpty());

        for (int i = 0; i < 4; i++) {
            server.call("POST", "bwqueueendpoint/v1/insert_match_queue_type?matchLanguage=11&matchType=0&accessToken=" + ME);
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
        server.addPlayer(ME, "Alice");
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
        server.addPlayer(ME, "Alice");
        server.call("POST", "chatendpoint/v1/insert_chat_message?remoteId=" + ME + "&message=hi&accessToken=bob");
        Outcome<ChatList, ErrorDetails> read = new Outcome<>();
        new ServerCommands.FetchOnlyTask(activity).setListener(read);
        Chat chat = success(read).getChatList().get(0);
        assertEquals("hi", chat.getMatchMessageList().get(0).getMessage());

        Outcome<ChatResponse, ErrorDetails> sent = new Outcome<>();
        new ServerCommands.FetchStringPairTaskA(activity, "bob", "hello").setListener(sent);
        chat = success(sent).getChat();
        assertEquals(2, chat.getMatchMessageList().size());
        assertEquals(ME, chat.getMatchMessageList().get(1).getUserId());

        server.call("POST", "bwplayerendpoint/v1/add_player_block?playerId=" + ME + "&accessToken=bob");
        Outcome<ChatResponse, ErrorDetails> refused = new Outcome<>();
        new ServerCommands.FetchStringPairTaskA(activity, "bob", "hello?").setListener(refused);
        assertEquals(500, (int) failure(refused).getErrorCode());
    }

    // ---- leaderboard endpoint ----

    @Test
    public void leaderboardsRankTheScoresOfAFinishedMatch() throws Exception {
        server.addPlayer(ME, "Alice");
        long id = server.bobInvitesMe();
        server.call("POST", "bwmatchendpoint/v1/invitation_match?status=true&id=" + id + "&accessToken=" + ME);
        for (int round = 1; round <= 3; round++) {
            server.call("PUT", "bwmatchendpoint/v1/update_match?id=" + id + "&accessToken=" + ME, "{\"score\":100}");
            server.call("PUT", "bwmatchendpoint/v1/update_match?id=" + id + "&accessToken=bob", "{\"score\":50}");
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
