package com.garvavel.anotherwordgame.database.solver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.garvavel.anotherwordgame.data.DatabaseUnpacker;
import com.garvavel.anotherwordgame.data.UserInfo;
import com.garvavel.anotherwordgame.TestServer;
import com.garvavel.anotherwordgame.TestServer.Outcome;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WordLoaderTest {

    @Test
    public void listsEveryWordTracedThroughNeighbouringCells() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Outcome<Boolean, Boolean> unpacked = new Outcome<>();
        DatabaseUnpacker.unpackDatabase(context, 10, unpacked);
        TestServer.idle();
        assertEquals(Boolean.TRUE, unpacked.result);

        // C A T S
        // O D O G
        // R E N I
        // P L A Y
        List<String> words = new ArrayList<>();
        for (UserInfo info : WordLoader.findWords(context, 10, "CATSODOGRENIPLAY")) {
            words.add(info.getUserId());
        }

        assertTrue(words.containsAll(Arrays.asList("CAT", "DOG", "REDCOATS", "REPLAYING")));
        // GOOD: its two Os are not neighbours; DODO would use the one D twice.
        assertFalse(words.contains("GOOD"));
        assertFalse(words.contains("DODO"));
        // Every traceable word of the English dictionary, each once.
        assertEquals(169, words.size());
    }
}
