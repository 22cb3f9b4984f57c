/*
 * Checks the offline score screen built from two intent extras: "statsData", the match stats as
 * JSON, and "playerScore". Each test builds the intent through open() and reads the labels, the
 * word list adapter and the stored best score. Without "playerScore" the activity finishes during
 * setup.
 */
package com.garvavel.anotherwordgame.activity;

import static com.garvavel.anotherwordgame.TestServer.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.widget.ListView;

import com.garvavel.anotherwordgame.R;
import com.garvavel.anotherwordgame.data.GameState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OfflineScoreActivityTest {

    /**
     * Robolectric creates, starts and resumes the activity with this intent, so the labels are
     * filled in when it returns.
     */
    private static OfflineScoreActivity open(String statsData, int score) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OfflineScoreActivity.class)
                .putExtra("statsData", statsData).putExtra("playerScore", score);
        return Robolectric.buildActivity(OfflineScoreActivity.class, intent).setup().get();
    }

    @Test
    public void showsTheScoreAndWordsBestFirstAndKeepsANewBest() {
        Context context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences("MATCH", Context.MODE_PRIVATE).edit().putInt("BEST_MATCH", 50).apply();
        // Four turns with three played words: CAT (3 letters, 12 points), HOUSE (5, 40) and TREE
        // (4, 20). The words are listed out of point order so the sorting can be seen.
        String stats = "{\"turnCount\":4,\"playedWords\":[{\"word\":\"CAT\",\"points\":12},{\"word\":\"HOUSE\",\"points\":40},{\"word\":\"TREE\",\"points\":20}]}";

        OfflineScoreActivity activity = open(stats, 72);
        assertEquals("72", text(activity, R.id.scoreP1R1));
        assertEquals("50", text(activity, R.id.tvBestScore));
        // 3 played words over 4 turns is 75%.
        assertEquals("75%", text(activity, R.id.tvAccuracy));
        // Matches the mean word length: (3 + 5 + 4) / 3 = 4.0.
        assertEquals("4.0", text(activity, R.id.txtWordsLetters));
        assertEquals("HOUSE", ((GameState.PlayedWord) ((ListView) activity.findViewById(R.id.wordlistView)).getAdapter().getItem(0)).getWord());
        // The stored best of 50 is shown on screen but then replaced, because the score of 72
        // beats it.
        assertEquals(72, context.getSharedPreferences("MATCH", Context.MODE_PRIVATE).getInt("BEST_MATCH", 0));

        // Without the score the screen closes.
        Intent noScore = new Intent(context, OfflineScoreActivity.class).putExtra("statsData", stats);
        // The intent has "statsData" but no "playerScore", and the activity is finishing right
        // after setup.
        assertTrue(Robolectric.buildActivity(OfflineScoreActivity.class, noScore).setup().get().isFinishing());
    }
}
