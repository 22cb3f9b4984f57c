package com.garvavel.anotherwordgame.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.garvavel.anotherwordgame.R;
import com.garvavel.anotherwordgame.data.PrefsStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LanguageSelectActivityTest {

    @Test
    public void tappingALanguageStoresItAndCloses() {
        LanguageSelectActivity activity = Robolectric.buildActivity(LanguageSelectActivity.class).setup().get();
        RecyclerView languages = (RecyclerView) activity.findViewById(R.id.listViewChallengeSelect);
        String german = activity.getString(R.string.german);

        boolean clicked = false;
        // Scans only the rows that are laid out, and stops at the first row whose click is
        // handled.
        for (int i = 0; i < languages.getChildCount() && !clicked; i++) {
            TextView name = (TextView) languages.getChildAt(i).findViewById(R.id.txtLanguageSelectDescription);
            if (german.contentEquals(name.getText())) {
                clicked = languages.getChildAt(i).performClick();
            }
        }

        // A false result means no laid-out row showed the German label, or its click was not
        // handled.
        assertTrue(clicked);
        // 13 is the value this selection is expected to store in the preferences.
        assertEquals(Integer.valueOf(13), PrefsStore.getSelectedMatchLanguage(activity));
        assertTrue(activity.isFinishing());
    }
}
