package com.garvavel.anotherwordgame.visible.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import com.garvavel.anotherwordgame.MainActivity;
import com.garvavel.anotherwordgame.R;
import com.garvavel.anotherwordgame.data.PrefsStore;
import com.google.firebase.auth.FirebaseAuth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AppRaterTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final SharedPreferences rating = context.getSharedPreferences("BattleWordsAppRatingPrefs", Context.MODE_PRIVATE);

    /** Launches the app and opens the offline overview; returns the rating dialog if one shows. */
    private Dialog launchAndPlayOffline() {
        ShadowDialog.reset();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.btnPlayOffline).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void fifteenthLaunchAsksForARatingUntilLaterOrNeverIsChosen() {
        FirebaseAuth.getInstance().signOut();
        PrefsStore.consumeFirstRun(context);
        rating.edit().putInt("AppRaterLaunchCount", 13).apply();

        assertNull(launchAndPlayOffline());
        launchAndPlayOffline().findViewById(R.id.btnRemind).performClick();
        assertEquals(0, rating.getInt("AppRaterLaunchCount", -1));

        rating.edit().putInt("AppRaterLaunchCount", 14).apply();
        launchAndPlayOffline().findViewById(R.id.btnNo).performClick();
        assertNull(launchAndPlayOffline());
        // Once declined, launches are no longer counted.
        assertEquals(15, rating.getInt("AppRaterLaunchCount", -1));
    }
}
