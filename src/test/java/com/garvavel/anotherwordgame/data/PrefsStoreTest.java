/*
 * Writes raw values into the app's shared preferences file and reads them back through PrefsStore.
 * It checks that a practice duration of 4 reads as one while 3 is kept. It also checks that the
 * match language defaults from the device locale until one is chosen.
 */
package com.garvavel.anotherwordgame.data;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class PrefsStoreTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void practiceDurationOutOfRangeReadsAsOneMinute() {
        // Writes under the same file and key names that PrefsStore reads, bypassing its setter, so
        // a value it would not store itself can be planted.
        context.getSharedPreferences("AWG_PREFS_91299", Context.MODE_PRIVATE).edit()
                .putInt("SHARED_PREFS_PRACTICE_MATCH_DURATION", 3).apply();
        assertEquals(3, PrefsStore.getPracticeMatchDuration(context));
        context.getSharedPreferences("AWG_PREFS_91299", Context.MODE_PRIVATE).edit()
                .putInt("SHARED_PREFS_PRACTICE_MATCH_DURATION", 4).apply();
        // The same key overwritten with 4 no longer reads back as stored; the getter substitutes
        // 1.
        assertEquals(1, PrefsStore.getPracticeMatchDuration(context));
    }

    @Test
    @Config(qualifiers = "de")
    public void matchLanguageDefaultsToTheDeviceLanguageThenKeepsTheChoice() {
        // With the German qualifier and nothing stored, the language reads as 13. Storing 11 then
        // takes precedence over the locale.
        assertEquals(13, (int) PrefsStore.getSelectedMatchLanguage(context));
        PrefsStore.setSelectedMatchLanguage(context, 11);
        assertEquals(11, (int) PrefsStore.getSelectedMatchLanguage(context));
    }
}
