/*
 * Tracks app launches in the rating preferences and checks when the rating dialog appears and what
 * its buttons do to the count. Each launch starts the app through the server rule and taps play
 * offline. The dialog, if any, is the latest one Robolectric recorded after a reset.
 */
package com.garvavel.anotherwordgame.visible.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;

import com.garvavel.anotherwordgame.R;
import com.garvavel.anotherwordgame.TestServer;
import com.garvavel.anotherwordgame.data.PrefsStore;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AppRaterTest {
    @Rule
    public final TestServer server = new TestServer();

    private final Context context = RuntimeEnvironment.getApplication();
    private final SharedPreferences rating = context.getSharedPreferences("BattleWordsAppRatingPrefs", Context.MODE_PRIVATE);

    /** Launches the app and opens the offline overview; returns the rating dialog if one shows. */
    private Dialog launchAndPlayOffline() {
        // Resetting first stops a dialog from an earlier launch being taken for this one.
        ShadowDialog.reset();
        server.start().findViewById(R.id.btnPlayOffline).performClick();
        TestServer.idle();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void fifteenthLaunchAsksForARatingUntilLaterOrNeverIsChosen() {
        // Marks the first run as used, so these launches are not treated as the app's first.
        PrefsStore.consumeFirstRun(context);
        // Starting at 13, the first launch counts 14 with no dialog, and the next counts 15 and
        // shows it.
        rating.edit().putInt("AppRaterLaunchCount", 13).apply();

        assertNull(launchAndPlayOffline());
        launchAndPlayOffline().findViewById(R.id.btnRemind).performClick();
        // Remind later sets the count back to 0.
        assertEquals(0, rating.getInt("AppRaterLaunchCount", -1));

        // From 14, the next launch shows the dialog again. Declining stops counting, so the count
        // stays at 15 and the following launch shows nothing.
        rating.edit().putInt("AppRaterLaunchCount", 14).apply();
        launchAndPlayOffline().findViewById(R.id.btnNo).performClick();
        assertNull(launchAndPlayOffline());
        // Once declined, launches are no longer counted.
        assertEquals(15, rating.getInt("AppRaterLaunchCount", -1));
    }
}
