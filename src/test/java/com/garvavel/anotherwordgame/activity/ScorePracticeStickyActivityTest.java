package com.garvavel.anotherwordgame.activity;

import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import com.garvavel.anotherwordgame.TestServer;
import com.garvavel.anotherwordgame.data.GameState;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ScorePracticeStickyActivityTest {
    @Test
    public void fivePlayedWordsUnlockTheFiveWordsAchievement() {
        GameState state = new GameState();
        for (String word : new String[]{"CAT", "DOG", "SUN", "RAIN", "TREE"}) {
            state.getPlayedWords().add(new GameState.PlayedWord(word, 10));
        }
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(context, ScorePracticeStickyActivity.class)
                .putExtra("statsData", new Gson().toJson(state)).putExtra("seed", 7L).putExtra("matchLanguage", 10);
        Robolectric.buildActivity(ScorePracticeStickyActivity.class, intent).setup();
        TestServer.idle();
        assertTrue(context.getSharedPreferences("ACHIEVEMENTS", Context.MODE_PRIVATE).getBoolean("fiveWords", false));
    }
}
