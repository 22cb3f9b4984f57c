/*
 * Runs the match score screen against the TestServer rule. Matches are built with endpoint calls,
 * then opened by tapping the main screen's overview row. The first test checks the totals, the
 * winner, the links to the profile and the word list, and then the rematch and block actions. The
 * second resigns a running computer match.
 */
package com.garvavel.anotherwordgame.activity;

import static com.garvavel.anotherwordgame.TestServer.answer;
import static com.garvavel.anotherwordgame.TestServer.dialogMessage;
import static com.garvavel.anotherwordgame.TestServer.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvara.match.endpoint.model.Match;
import com.garvavel.anotherwordgame.R;
import com.garvavel.anotherwordgame.TestServer;
import com.garvavel.anotherwordgame.server.PlayerSession;
import com.garvavel.anotherwordgame.server.matches.MatchCategories;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScoreActivityTest {
    @Rule
    public final TestServer server = new TestServer();

    /** Taps the overview's row of the match against that opponent. */
    private ScoreActivity openFromOverview(String opponent) {
        // The overview list on the main screen holds one row for each match, titled with the
        // opponent's name.
        ExpandableListView list = server.main.findViewById(R.id.elvMatchList);
        // Only rows that are currently laid out are children, so the match must be visible for its
        // row to be found.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.buttonTitle);
            // Rows without a title view are skipped.
            if (title != null && title.getText().toString().equals(opponent)) {
                list.getChildAt(i).performClick();
                return server.open(ScoreActivity.class);
            }
        }
        // Fails the test when no visible row carries the opponent's name.
        throw new AssertionError("no such row");
    }

    @Test
    public void wonMatchShowsScoresAndWinnerThenRematchesAndBlocksTheOpponent() throws Exception {
        server.addPlayer("local-player", "Alice");
        server.addPlayer("bob", "Bob");
        long id = server.bobInvitesMe();
        server.call("POST", "bwmatchendpoint/v1/invitation_match?status=true&id=" + id + "&accessToken=local-player");
        // Three rounds, in each of which the local player scores 100 with two words and the
        // opponent scores 50. That gives totals of 300 and 150.
        for (int round = 0; round < 3; round++) {
            server.call("PUT", "bwmatchendpoint/v1/update_match?id=" + id + "&accessToken=local-player", "{\"score\":100,\"wordList\":[{\"word\":\"HOUSE\",\"value\":60},{\"word\":\"CAT\",\"value\":40}]}");
            server.call("PUT", "bwmatchendpoint/v1/update_match?id=" + id + "&accessToken=bob", "{\"score\":50}");
        }
        server.startSignedIn("Alice");

        ScoreActivity score = openFromOverview("Bob");
        assertEquals("Alice", text(score, R.id.p1DisplayName));
        assertEquals("Bob", text(score, R.id.p2DisplayName));
        assertEquals("300", text(score, R.id.txtScoreP1));
        assertEquals("150", text(score, R.id.txtScoreP2));
        assertEquals("Alice " + score.getString(R.string.title_won), text(score, R.id.txtMatchStatus));
        assertEquals("+16", text(score, R.id.p1RankDifference));
        // Alice is the match's second player; her side still opens her own profile.
        score.findViewById(R.id.iconP1).performClick();
        // The started profile is checked by the "playerId" extra of its intent, which is the local
        // player's id.
        assertEquals("local-player", server.open(ProfileRemoteActivity.class).getIntent().getStringExtra("playerId"));

        // A round opens its word list.
        score.findViewById(R.id.llP1R1).performClick();
        ScoreWordListActivity words = server.open(ScoreWordListActivity.class);
        assertEquals("Alice", text(words, R.id.tvTitle));
        // The round opens the local player's words for that round, and the list has the two words
        // sent in each update.
        assertEquals(2, ((ListView) words.findViewById(R.id.wordlistView)).getAdapter().getCount());

        score.findViewById(R.id.btnPlayOption).performClick();
        answer(R.id.btnYes);
        // After the rematch is confirmed, the play button is disabled, and a new invitation to the
        // same opponent is the first entry of "MY_INVITATIONS".
        assertFalse(score.findViewById(R.id.btnPlayOption).isEnabled());
        Match rematch = MatchCategories.getInstance().get("MY_INVITATIONS").get(0);
        assertEquals("bob", rematch.getP2PersistentId());

        score.findViewById(R.id.ibBlockPlayer).performClick();
        answer(R.id.btnYes);
        // Blocking shows a success dialog and puts the opponent first in the session account's
        // blocked list.
        assertEquals(score.getString(R.string.block_player_success), dialogMessage());
        assertEquals("bob", PlayerSession.getPlayerAccount().getListBlockedPlayers().get(0).getUserId());
    }

    @Test
    public void runningMatchOffersTheNextRoundAndResigningHandsTheOpponentTheWin() throws Exception {
        server.addPlayer("local-player", "Alice");
        server.inviteComputer();
        server.startSignedIn("Alice");

        // A fresh invitation to the computer is a running match where it is the local player's
        // turn.
        ScoreActivity score = openFromOverview("Computer");
        assertEquals(score.getString(R.string.your_turn), text(score, R.id.txtMatchStatus));
        assertEquals(score.getString(R.string.play_next_round), text(score, R.id.btnPlayOption));

        score.findViewById(R.id.btnResign).performClick();
        answer(R.id.btnYes);
        // After resigning, the computer is named the winner and the rank change becomes visible.
        assertEquals("Computer " + score.getString(R.string.title_won), text(score, R.id.txtMatchStatus));
        assertEquals(View.VISIBLE, score.findViewById(R.id.p1RankDifference).getVisibility());
    }
}
