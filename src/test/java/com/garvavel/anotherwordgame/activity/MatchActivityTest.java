/*
 * Plays an offline normal round, an offline sticky round and an online round. Cards are controlled
 * through LetterCardAdapter, and time through the paused main looper. deal overwrites the first
 * cards so scores can be worked out. trace finds a board path for a word the solver reports, so
 * the sticky round can be played without knowing its letters. Each round ends by timeout, a
 * force-end broadcast or back, and the test then opens and reads the score screen the app started.
 */
package com.garvavel.anotherwordgame.activity;

import static com.garvavel.anotherwordgame.TestServer.idle;
import static com.garvavel.anotherwordgame.TestServer.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ListView;

import com.garvavel.anotherwordgame.R;
import com.garvavel.anotherwordgame.TestServer;
import com.garvavel.anotherwordgame.data.PrefsStore;
import com.garvavel.anotherwordgame.data.UserInfo;
import com.garvavel.anotherwordgame.database.solver.BoardCell;
import com.garvavel.anotherwordgame.database.solver.BoggleBoard;
import com.garvavel.anotherwordgame.database.solver.WordLoader;
import com.garvavel.anotherwordgame.navigation.ActivityLauncher;
import com.garvavel.anotherwordgame.server.matches.MatchCategories;
import com.garvavel.anotherwordgame.server.messages.BroadcastSender;
import com.garvavel.anotherwordgame.visible.adapter.LetterCardAdapter;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MatchActivityTest {
    /**
     * The application context, used for the language preference and for the played-matches
     * counter.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Rule
    public final TestServer server = new TestServer();

    @Before
    public void setUp() {
        // Runs before each test, so rounds and the word lookup use language 10.
        PrefsStore.setSelectedMatchLanguage(context, 10);
    }

    private static GridView grid(Activity match) {
        return match.findViewById(R.id.gvCards);
    }

    /** Puts known plain cards worth 10 at the first positions of the hand. */
    private static void deal(Activity match, String letters) {
        LetterCardAdapter cards = (LetterCardAdapter) grid(match).getAdapter();
        for (int i = 0; i < letters.length(); i++) {
            // Each card becomes plain type N with value 10, so a word's base score is 10 per
            // letter before bonuses.
            cards.getCard(i).setLabel(letters.substring(i, i + 1)).setValue(10).setCardType("N");
        }
    }

    /**
     * Taps the positions in order, then submit. It does not idle the looper.
     */
    private static void play(Activity match, int... positions) {
        for (int position : positions) {
            grid(match).performItemClick(null, position, position);
        }
        match.findViewById(R.id.btnSubmit).performClick();
    }

    @Test
    public void normalRoundScoresOnlyNewDictionaryWordsAndItsScoreScreenShowsThem() {
        server.start();
        ActivityLauncher.openOfflineMatch(true);
        MatchActivity match = server.open(MatchActivity.class);
        // Fills positions 0 to 5 with C, A, T, C, A, T.
        deal(match, "CATCAT");
        ((LetterCardAdapter) grid(match).getAdapter()).getCard(2).setCardType("DW");

        // CAT: 3 x 10 points, doubled by the DW card, times 1.2 for three letters.
        play(match, 0, 1, 2);
        // 30 doubled is 60, and 60 times 1.2 is 72.
        assertEquals("72 points", text(match, R.id.tvScore));
        // 5, 3, 4 spells TCA, which is not a dictionary word. 3, 4, 5 spells CAT again, which is
        // no longer new. Neither adds to the 72.
        play(match, 5, 3, 4);
        play(match, 3, 4, 5);
        assertEquals("72 points", text(match, R.id.tvScore));

        // The practice duration defaults to one minute.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        // Sixty-one seconds passes the one-minute round, so the match screen has finished.
        assertTrue(match.isFinishing());
        ScorePracticeActivity score = server.open(ScorePracticeActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("72", text(score, R.id.scorePlayer));
        // Only CAT counted as a word.
        assertEquals("1", text(score, R.id.numberOfWordsPlayer));
        // One word out of three attempts.
        assertEquals("33%", text(score, R.id.accuracyPlayer));
        // A rotation builds the screen again; the match is counted once.
        score.recreate();
        idle();
        // The MATCH preferences count one played match after the rebuild.
        assertEquals(1, context.getSharedPreferences("MATCH", Context.MODE_PRIVATE).getInt("MATCHES_PLAYED", 0));

        // Stats that hold no match close the score screen.
        Intent empty = new Intent(context, ScorePracticeActivity.class).putExtra("statsData", "").putExtra("playerScore", 0);
        // An empty statsData extra makes the score screen finish at once.
        assertTrue(Robolectric.buildActivity(ScorePracticeActivity.class, empty).setup().get().isFinishing());
    }

    /** Finds the cells that spell word, each touching the one before it. */
    private static boolean trace(List<BoardCell> cells, String word, List<Integer> path) {
        // Depth-first search. path holds cell indices and is complete once it is as long as the
        // word.
        if (path.size() == word.length()) return true;
        for (int i = 0; i < cells.size(); i++) {
            // Any cell may hold the first letter; every later one must be a neighbour of the last
            // cell in path.
            boolean touches = path.isEmpty() || cells.get(path.get(path.size() - 1)).getNeighbors().contains(cells.get(i));
            // Cells already in path are skipped, so no cell is used twice. The letter is compared
            // as a one-character string.
            if (touches && !path.contains(i) && cells.get(i).getLetter().equals(word.substring(path.size(), path.size() + 1))) {
                path.add(i);
                if (trace(cells, word, path)) return true;
                // Backtracks so the next candidate starts from the same shorter path.
                path.remove(path.size() - 1);
            }
        }
        // On false, path is back to what it held when this call began.
        return false;
    }

    @Test
    public void stickyRoundTracesWordsOnTheBoardThatItsScoreScreenRebuilds() {
        server.start();
        ActivityLauncher.openOfflineMatch(false);
        MatchActivity match = server.open(MatchActivity.class);
        StringBuilder board = new StringBuilder();
        // Reads the 16 labels in grid order. The test relies on cell i of the BoggleBoard being
        // grid position i.
        for (int i = 0; i < 16; i++) {
            board.append(((LetterCardAdapter) grid(match).getAdapter()).getCard(i).getLabel());
        }
        List<BoardCell> cells = new BoggleBoard(board.toString()).getCells();
        // The first word the solver finds on this board, read through getUserId, is the one the
        // round plays.
        String word = WordLoader.findWords(context, 10, board.toString()).get(0).getUserId();
        List<Integer> path = new ArrayList<>();
        assertTrue(trace(cells, word, path));

        // A card that does not touch the last one picked is not taken.
        grid(match).performItemClick(null, path.get(0), 0);
        for (int i = 0; i < 16; i++) {
            if (i != path.get(0) && !cells.get(path.get(0)).getNeighbors().contains(cells.get(i))) {
                grid(match).performItemClick(null, i, i);
                break;
            }
        }
        // Only the first letter was taken.
        assertEquals(word.substring(0, 1), text(match, R.id.tvWord));
        // Clears the picked letter so the full path is played from the start.
        match.findViewById(R.id.btnClear).performClick();
        play(match, path.stream().mapToInt(Integer::intValue).toArray());
        // The score text reads like "72 points", so its first word is the number.
        String points = text(match, R.id.tvScore).split(" ")[0];
        assertTrue(Integer.parseInt(points) > 0);

        // Ends the round at once instead of waiting for its timer.
        BroadcastSender.broadcastMatchForceEnd(0);
        idle();
        ScorePracticeStickyActivity score = server.open(ScorePracticeStickyActivity.class);
        ListView allWords = score.findViewById(R.id.doubleWordlistView);
        UserInfo played = null;
        // Scans the full word list for the played word. The test passes only if the word is there.
        for (int i = 0; i < allWords.getAdapter().getCount(); i++) {
            UserInfo info = (UserInfo) allWords.getAdapter().getItem(i);
            if (info.getUserId().equals(word)) played = info;
        }
        // The played word is marked enabled, and its user name holds the points the match screen
        // showed.
        assertTrue(played.getEnabled());
        assertEquals(points, played.getUserName());
    }

    @Test
    public void onlineTurnIsSentToTheServerAndTheMatchShowsItsScore() throws Exception {
        server.addPlayer("local-player", "Alice");
        server.inviteComputer();
        server.startSignedIn("Alice");
        long matchId = MatchCategories.getInstance().get("MY_TURN").get(0).getId();

        ActivityLauncher.openMatch(matchId, true);
        MatchActivity match = server.open(MatchActivity.class);
        // Three plain cards worth 10, with no double card, give 30 times 1.2 = 36.
        deal(match, "CAT");
        play(match, 0, 1, 2);
        // Back ends the round, and the turn goes to the server.
        match.findViewById(R.id.menu_back).performClick();
        idle();

        // Sending the turn moved the player's turn counter to 1.
        assertEquals(1, (int) MatchCategories.getInstance().findMatch(matchId).getP1CurrentTurn());
        ScoreActivity score = server.open(ScoreActivity.class);
        assertEquals("36", text(score, R.id.txtScoreP1));
    }
}
