/*
 * Checks that the offline settings screen saves its sound toggles and volume, so a second,
 * separate instance of the activity shows them again.
 */
package com.garvavel.anotherwordgame.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.SeekBar;

import com.garvavel.anotherwordgame.R;
import com.garvavel.anotherwordgame.visible.custom.CheckButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OfflineSettingsActivityTest {

    @Test
    public void soundTogglesAndVolumeAreKeptForTheNextVisit() {
        OfflineSettingsActivity activity = Robolectric.buildActivity(OfflineSettingsActivity.class).setup().get();
        CheckButton score = activity.findViewById(R.id.cbSoundScore);
        // The score sound starts checked by default, so one click turns it off.
        assertTrue(score.getChecked());
        score.performClick();
        SeekBar volume = activity.findViewById(R.id.sbVolume);
        volume.setProgress(30);
        // setProgress alone does not reach the screen's save step. The listener's stop-tracking
        // callback is called by hand, as a finished drag would call it.
        shadowOf(volume).getOnSeekBarChangeListener().onStopTrackingTouch(volume);

        // A new activity instance reads back what the first one stored: the clicked toggle is off,
        // the untouched "ended" toggle keeps its default, and the volume is 30.
        OfflineSettingsActivity again = Robolectric.buildActivity(OfflineSettingsActivity.class).setup().get();
        assertFalse(((CheckButton) again.findViewById(R.id.cbSoundScore)).getChecked());
        assertTrue(((CheckButton) again.findViewById(R.id.cbSoundEnded)).getChecked());
        assertEquals(30, ((SeekBar) again.findViewById(R.id.sbVolume)).getProgress());
    }
}
