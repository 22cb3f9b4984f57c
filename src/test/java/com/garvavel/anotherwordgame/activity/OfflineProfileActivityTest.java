/*
 * Checks that the offline profile screen reads its numbers from the "MATCH" preferences and its
 * achievement flags from the "ACHIEVEMENTS" preferences. Values are stored before the activity is
 * built, so it finds them when it is first set up.
 */
package com.garvavel.anotherwordgame.activity;

import static com.garvavel.anotherwordgame.TestServer.text;
import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;

import com.garvavel.anotherwordgame.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OfflineProfileActivityTest {

    @Test
    public void showsStoredStatsAndSwitchesToAchievements() {
        Context context = RuntimeEnvironment.getApplication();
        // apply() writes to the in-memory preferences straight away, so the values are visible to
        // the activity built a few lines below. No longest word is stored here.
        context.getSharedPreferences("MATCH", Context.MODE_PRIVATE).edit()
                .putInt("BEST_MATCH", 420).putString("BEST_WORD", "QUARTZ").putInt("BEST_WORD_SCORE", 88)
                .putInt("MATCHES_PLAYED", 7).apply();
        context.getSharedPreferences("ACHIEVEMENTS", Context.MODE_PRIVATE).edit().putBoolean("clever", true).apply();

        OfflineProfileActivity activity = Robolectric.buildActivity(OfflineProfileActivity.class).setup().get();
        assertEquals("420", text(activity, R.id.txtBestMatch));
        assertEquals("QUARTZ (88)", text(activity, R.id.txtBestWord));
        // With no longest word stored, the screen shows "N/A" with a length of 0.
        assertEquals("N/A (0)", text(activity, R.id.txtLongestWord));
        assertEquals("7", text(activity, R.id.txtNumberOfMatches));

        // The achievements tab is tapped first. Only "clever" was stored as true, so its marker is
        // visible and the missing "brainiac" flag leaves that marker hidden.
        activity.findViewById(R.id.tbAchievements).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tvCleverAchieved).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.tvBrainiacAchieved).getVisibility());
    }
}
