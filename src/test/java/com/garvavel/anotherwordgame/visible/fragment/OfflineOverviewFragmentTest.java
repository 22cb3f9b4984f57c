package com.garvavel.anotherwordgame.visible.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;

import com.garvavel.anotherwordgame.MainActivity;
import com.garvavel.anotherwordgame.R;
import com.garvavel.anotherwordgame.activity.MatchActivity;
import com.garvavel.anotherwordgame.activity.OfflineProfileActivity;
import com.garvavel.anotherwordgame.activity.OfflineSettingsActivity;
import com.garvavel.anotherwordgame.activity.TabbedTutorialActivity;
import com.google.firebase.auth.FirebaseAuth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OfflineOverviewFragmentTest {

    private static Fragment shown(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.replacable_content);
    }

    private static String clickAndGetStarted(MainActivity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void playOfflineOpensTheHubWhoseEntriesLeadToOfflineScreensOrBackToLogin() {
        FirebaseAuth.getInstance().signOut();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.btnPlayOffline).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(activity) instanceof OfflineOverviewFragment);
        // The first run opens the tutorial.
        assertEquals(TabbedTutorialActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        activity.findViewById(R.id.menu_leaderboard).performClick();
        assertEquals(activity.getString(R.string.error_only_online), ShadowToast.getTextOfLatestToast());
        assertEquals(OfflineProfileActivity.class.getName(), clickAndGetStarted(activity, R.id.menu_profile));
        assertEquals(OfflineSettingsActivity.class.getName(), clickAndGetStarted(activity, R.id.menu_settings));
        assertEquals(MatchActivity.class.getName(), clickAndGetStarted(activity, R.id.btnPlaySticky));

        activity.findViewById(R.id.btnGoOnline).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(activity) instanceof FragmentLogin);
    }
}
