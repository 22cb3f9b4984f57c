package com.garvavel.anotherwordgame;

import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class LayoutsTest {

    /** Every layout of the app in R.layout inflates, with its custom views, and lays out on a phone-sized screen. */
    @Test
    public void everyLayoutInflatesInTheAppTheme() throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        LayoutInflater inflater = LayoutInflater.from(activity);
        for (Field field : R.layout.class.getFields()) {
            // The support library's own layouts are linked into R.layout as well; they are not the app's.
            if (field.getName().matches("(abc|design|mtrl|notification|select_dialog|support)_.*")) continue;
            FrameLayout parent = new FrameLayout(activity);
            try {
                // Attached to the parent, so layouts with a <merge> root inflate too.
                inflater.inflate(field.getInt(null), parent, true);
                parent.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
                parent.layout(0, 0, 1080, 1920);
            } catch (RuntimeException e) {
                throw new AssertionError("layout " + field.getName() + " failed", e);
            }
        }
    }
}
