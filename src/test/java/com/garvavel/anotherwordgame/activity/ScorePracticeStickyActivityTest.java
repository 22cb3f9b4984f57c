/*
 * Checks the practice score screen with five played words, a seed and a match language passed in
 * the intent. It checks the stored achievement, the match count after a rebuild, and the list of
 * words found on the board.
 */
package com.garvavel.anotherwordgame.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.widget.ListView;

import com.garvavel.anotherwordgame.R;
import com.garvavel.anotherwordgame.TestServer;
import com.garvavel.anotherwordgame.data.GameState;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class ScorePracticeStickyActivityTest {
    @Test
    public void fivePlayedWordsUnlockTheFiveWordsAchievementAndTheBoardsWordsAreListed() {
        // AsyncTask work runs at once on the calling thread, so background jobs finish before the
        // assertions.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        GameState state = new GameState();
        for (String word : new String[]{"CAT", "DOG", "SUN", "RAIN", "TREE"}) {
            state.getPlayedWords().add(new GameState.PlayedWord(word, 10));
        }
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(context, ScorePracticeStickyActivity.class)
                .putExtra("statsData", new Gson().toJson(state)).putExtra("seed", 7L).putExtra("matchLanguage", 10);
        // recreate() builds the activity a second time, as a rotation would. The count checked
        // below shows that the rebuild does not count the match again.
        ScorePracticeStickyActivity score = Robolectric.buildActivity(ScorePracticeStickyActivity.class, intent).setup().recreate().get();
        TestServer.idle();
        // Five played words are enough to set the "fiveWords" flag.
        assertTrue(context.getSharedPreferences("ACHIEVEMENTS", Context.MODE_PRIVATE).getBoolean("fiveWords", false));
        // The screen was built again, as on a rotation; the match is counted once.
        assertEquals(1, context.getSharedPreferences("MATCH", Context.MODE_PRIVATE).getInt("MATCHES_PLAYED", 0));
        // The word database is unpacked first here; the board's words are searched once it is.
        assertTrue(((ListView) score.findViewById(R.id.doubleWordlistView)).getAdapter().getCount() > 0);
    }
}
