/*
 * Renders finished-match rows through MatchListAdapter and checks each row's result text and win
 * icon. The signed-in player and the shared MatchCategories instance are set before the adapter is
 * built. tearDown resets both because they are static state that other tests also read. Rows are
 * fetched one by one with no view to reuse, so each is inflated fresh.
 */
package com.garvavel.anotherwordgame.visible.adapter;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dorvara.match.endpoint.model.Match;
import com.game.endpoint.player.model.Player;
import com.garvavel.anotherwordgame.R;
import com.garvavel.anotherwordgame.server.PlayerSession;
import com.garvavel.anotherwordgame.server.matches.MatchCategories;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MatchListAdapterTest {

    @After
    public void tearDown() {
        PlayerSession.setPlayerAccount(null);
        // Resets the shared instance from a fresh one, so the FINISHED list put below does not
        // carry into later tests.
        MatchCategories.getInstance().putAll(new MatchCategories());
    }

    private static Match finished(String winnerId, int status) {
        // Only fields the row reads are set. Every match has me as first player, so the winner id
        // and status decide the label.
        return new Match().setField("p1PersistentId", "me").setField("p2IconId", 2).setField("matchType", 0)
                .setField("matchLanguage", 10).setField("winnerId", winnerId).setField("status", status);
    }

    @Test
    public void finishedRowTellsWonLostExpiredOrTie() {
        Context context = RuntimeEnvironment.getApplication();
        PlayerSession.setPlayerAccount(new Player().withField("userId", "me"));
        // Order matters: child i of group 0 is the i-th match in this list.
        MatchCategories.getInstance().put("FINISHED", new ArrayList<>(Arrays.asList(
                finished("me", 1030), finished("other", 1031), finished(null, 1034), finished(null, 1032))));
        MatchListAdapter adapter = new MatchListAdapter(context, new ArrayList<>(Arrays.asList("FINISHED")));

        // Status 1030 with winner me is a win and 1031 with another winner a loss. 1034 is expired
        // and 1032 a tie; those two have no winner.
        int[] expected = {R.string.finished_you_won, R.string.finished_you_lost, R.string.finished_expired, R.string.finished_tie};
        for (int i = 0; i < expected.length; i++) {
            View row = adapter.getChildView(0, i, false, null, new FrameLayout(context));
            assertEquals(context.getString(expected[i]), ((TextView) row.findViewById(R.id.buttonLastUpdated)).getText().toString());
            // Only the won row shows the win icon; the others keep its space as INVISIBLE rather
            // than GONE.
            assertEquals(i == 0 ? View.VISIBLE : View.INVISIBLE, row.findViewById(R.id.ivMatchWon).getVisibility());
        }
    }
}
