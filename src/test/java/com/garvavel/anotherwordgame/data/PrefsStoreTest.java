package com.garvavel.anotherwordgame.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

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
    public void defaultsWhenNothingIsStored() {
        assertEquals(70, PrefsStore.getSoundVolume(context));
        assertEquals(1, PrefsStore.getPracticeMatchDuration(context));
        assertTrue(PrefsStore.getBoolean2(context, "SOUND_CARD_SELECTION"));
        assertFalse(PrefsStore.getChatHasUnread(context));
        assertEquals("", PrefsStore.getUserId(context));
        // a null context falls back to the defaults instead of throwing
        assertEquals(70, PrefsStore.getSoundVolume(null));
    }

    @Test
    public void storedValuesAreReadBackUntilCleared() {
        PrefsStore.setSoundVolume(context, 25);
        PrefsStore.setBoolean(context, "SOUND_CARD_SELECTION", false);
        PrefsStore.setUserId(context, "local-player");
        PrefsStore.setFlagForId(context, 42L);
        assertEquals(25, PrefsStore.getSoundVolume(context));
        assertFalse(PrefsStore.getBoolean2(context, "SOUND_CARD_SELECTION"));
        assertEquals("local-player", PrefsStore.getUserId(context));
        assertTrue(PrefsStore.getFlagForId(context, 42L));
        assertFalse(PrefsStore.getFlagForId(context, 43L));

        assertTrue(PrefsStore.consumeFirstRun(context));
        assertFalse(PrefsStore.consumeFirstRun(context));

        PrefsStore.clearAll(context);
        assertEquals(70, PrefsStore.getSoundVolume(context));
        assertFalse(PrefsStore.getFlagForId(context, 42L));
        assertTrue(PrefsStore.consumeFirstRun(context));
    }

    @Test
    public void practiceDurationOutOfRangeReadsAsOneMinute() {
        context.getSharedPreferences("AWG_PREFS_91299", Context.MODE_PRIVATE).edit()
                .putInt("SHARED_PREFS_PRACTICE_MATCH_DURATION", 3).apply();
        assertEquals(3, PrefsStore.getPracticeMatchDuration(context));
        context.getSharedPreferences("AWG_PREFS_91299", Context.MODE_PRIVATE).edit()
                .putInt("SHARED_PREFS_PRACTICE_MATCH_DURATION", 4).apply();
        assertEquals(1, PrefsStore.getPracticeMatchDuration(context));
    }

    @Test
    @Config(qualifiers = "de")
    public void matchLanguageDefaultsToTheDeviceLanguageThenKeepsTheChoice() {
        assertEquals(13, (int) PrefsStore.getSelectedMatchLanguage(context));
        PrefsStore.setSelectedMatchLanguage(context, 11);
        assertEquals(11, (int) PrefsStore.getSelectedMatchLanguage(context));
    }
}
