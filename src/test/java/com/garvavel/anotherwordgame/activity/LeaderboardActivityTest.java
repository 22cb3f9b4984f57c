/*
 * Gives four players and the signed-in player scores from computer matches, then reads the global
 * and friends leaderboards. playComputerMatch sends the same turn for three rounds, so each board
 * score is three times the score per round. Making Dave a friend through his podium profile turns
 * the refused friends board into a board of two players.
 */
package com.garvavel.anotherwordgame.activity;

import static com.garvavel.anotherwordgame.TestServer.dialogMessage;
import static com.garvavel.anotherwordgame.TestServer.text;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;

import com.garvavel.anotherwordgame.R;
import com.garvavel.anotherwordgame.TestServer;
import com.garvavel.anotherwordgame.data.PrefsStore;
import com.app.backend.leaderboard.model.LeaderboardEntry;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LeaderboardActivityTest {
    @Rule
    public final TestServer server = new TestServer();

    @Test
    public void globalBoardRanksThePlayerAndFriendsBoardHoldsOnlyFriends() throws Exception {
        // The board follows the selected language, set here to 10, the language every seeded match
        // uses.
        PrefsStore.setSelectedMatchLanguage(RuntimeEnvironment.getApplication(), 10);
        String[] others = {"Bob", "Carl", "Dave", "Eve"};
        for (int i = 0; i < others.length; i++) {
            server.addPlayer(others[i].toLowerCase(), others[i]);
            // Per-round scores are 100, 200, 300 and 400 for Bob, Carl, Dave and Eve. Over three
            // rounds that makes 300, 600, 900 and 1200.
            server.playComputerMatch(others[i].toLowerCase(), 10, "{\"score\":" + 100 * (i + 1) + "}");
        }
        server.addPlayer("local-player", "Alice");
        // 150 per round makes 450, between Carl's 600 and Bob's 300, so Alice ranks fourth.
        server.playComputerMatch("local-player", 10, "{\"score\":150}");
        server.startSignedIn("Alice");

        // No friends yet: the friends board is refused.
        LeaderboardActivity board = server.open(R.id.menu_leaderboard, LeaderboardActivity.class);
        // Tried before any friend exists, so the board is refused with a dialog.
        board.findViewById(R.id.btnFriends).performClick();
        assertEquals(board.getString(R.string.leaderboard_no_friends), dialogMessage());

        // Global: Eve 1200, Dave 900, Carl 600 on the podium, then Alice 450 and Bob 300.
        for (int tab : new int[]{R.id.btnDaily, R.id.btnWeekly, R.id.btnMonthly}) {
            board.findViewById(tab).performClick();
            assertEquals("Eve", text(board, R.id.txtPlayerOne));
            assertEquals("1200", text(board, R.id.txtScoreOne));
            assertEquals("Carl", text(board, R.id.txtPlayerThree));
            assertEquals("You are ranked number 4", text(board, R.id.tvYourRank));
        }
        ListView list = board.findViewById(R.id.listViewLeaderboard);
        // Five players minus three on the podium leaves 2 list rows once the header views are left
        // out.
        assertEquals(2, list.getAdapter().getCount() - list.getHeaderViewsCount());
        // The first row after the headers is the fourth place, Alice with 450.
        assertEquals("Alice", ((LeaderboardEntry) list.getAdapter().getItem(list.getHeaderViewsCount())).getDisplayName());

        // A podium place opens that player's profile, where he is made a friend.
        board.findViewById(R.id.llPlayerTwo).performClick();
        // Place two is Dave with 900. The idle below lets the add-friend request finish before the
        // friends board is loaded.
        server.open(ProfileRemoteActivity.class).findViewById(R.id.ibAddFriend).performClick();
        TestServer.idle();

        // The friends board holds Alice and Dave only, and no rank line.
        board.findViewById(R.id.btnFriends).performClick();
        TestServer.idle();
        // Dave's 900 is above Alice's 450. With only two players, place three is hidden and the
        // rank line goes away.
        assertEquals("Dave", text(board, R.id.txtPlayerOne));
        assertEquals("Alice", text(board, R.id.txtPlayerTwo));
        assertEquals(View.INVISIBLE, board.findViewById(R.id.llPlayerThree).getVisibility());
        assertEquals(View.GONE, board.findViewById(R.id.tvYourRank).getVisibility());
    }
}
