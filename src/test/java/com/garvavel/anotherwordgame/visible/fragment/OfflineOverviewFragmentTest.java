/*
 * Walks through the offline hub from the login screen. Play offline shows OfflineOverviewFragment,
 * each entry is clicked and the activity it starts is read from Robolectric's record, and go
 * online returns to FragmentLogin. Started activities are read oldest first, so the tutorial
 * started on first run has to be taken off before the menu entries are checked.
 */
package com.garvavel.anotherwordgame.visible.fragment;

import static com.garvavel.anotherwordgame.TestServer.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.garvavel.anotherwordgame.MainActivity;
import com.garvavel.anotherwordgame.R;
import com.garvavel.anotherwordgame.TestServer;
import com.garvavel.anotherwordgame.activity.MatchActivity;
import com.garvavel.anotherwordgame.activity.OfflineProfileActivity;
import com.garvavel.anotherwordgame.activity.OfflineSettingsActivity;
import com.garvavel.anotherwordgame.activity.TabbedTutorialActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OfflineOverviewFragmentTest {
    @Rule
    public final TestServer server = new TestServer();

    /**
     * Clicks, idles, then returns the class of the next recorded start. Throws if nothing was
     * started.
     */
    private static String clickAndGetStarted(MainActivity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void playOfflineOpensTheHubWhoseEntriesLeadToOfflineScreensOrBackToLogin() {
        MainActivity activity = server.start();
        activity.findViewById(R.id.btnPlayOffline).performClick();
        idle();
        assertTrue(server.shown() instanceof OfflineOverviewFragment);
        // The first run opens the tutorial.
        assertEquals(TabbedTutorialActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // The leaderboard only shows the online-only toast, which is why it is not read through
        // clickAndGetStarted.
        activity.findViewById(R.id.menu_leaderboard).performClick();
        assertEquals(activity.getString(R.string.error_only_online), ShadowToast.getTextOfLatestToast());
        assertEquals(OfflineProfileActivity.class.getName(), clickAndGetStarted(activity, R.id.menu_profile));
        assertEquals(OfflineSettingsActivity.class.getName(), clickAndGetStarted(activity, R.id.menu_settings));
        // The sticky play button starts MatchActivity directly from the hub.
        assertEquals(MatchActivity.class.getName(), clickAndGetStarted(activity, R.id.btnPlaySticky));

        // Going online replaces the hub with the login fragment rather than starting an activity.
        activity.findViewById(R.id.btnGoOnline).performClick();
        idle();
        assertTrue(server.shown() instanceof FragmentLogin);
    }
}
