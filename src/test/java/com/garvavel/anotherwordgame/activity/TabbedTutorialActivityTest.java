/*
 * Drives the tutorial activity under Robolectric: it presses the next button through the pager's
 * five pages, then presses back. The button must disable on the last page, and back must return to
 * the first page instead of finishing the activity.
 */
package com.garvavel.anotherwordgame.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.garvavel.anotherwordgame.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TabbedTutorialActivityTest {

    @Test
    public void nextPagesThroughAllFivePagesAndStopsOnTheLast() {
        TabbedTutorialActivity activity = Robolectric.buildActivity(TabbedTutorialActivity.class).setup().get();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.container);
        View next = activity.findViewById(R.id.btnNext);

        assertEquals(5, pager.getAdapter().getCount());
        // Starts at 1 because the pager opens on page 0. After each of the four clicks the current
        // item must equal the counter, so the loop ends on index 4, the fifth page.
        for (int page = 1; page < 5; page++) {
            assertTrue(next.isEnabled());
            next.performClick();
            assertEquals(page, pager.getCurrentItem());
        }
        assertFalse(next.isEnabled());

        // Back from the last page is expected to jump to page 0 rather than close the activity.
        activity.onBackPressed();
        assertEquals(0, pager.getCurrentItem());
        assertFalse(activity.isFinishing());
    }
}
