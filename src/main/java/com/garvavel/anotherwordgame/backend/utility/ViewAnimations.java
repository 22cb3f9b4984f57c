/*
 * Small view effects: a 300 ms fade-in, a 250 ms pulse that grows the view to 112% about its
 * center and stays there, and a hide that drops any animation before removing the view from
 * layout.
 */
package com.garvavel.anotherwordgame.backend.utility;

import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

public class ViewAnimations {
    public static void fadeIn(View view) {
        view.setVisibility(View.VISIBLE);
        Animation animation = new AlphaAnimation(0.0f, 1.0f);
        animation.setInterpolator(new AccelerateInterpolator());

        animation.setDuration(300);
        // setAnimation attaches the fade rather than starting it, so the fade runs when the view
        // is next drawn.
        view.setAnimation(animation);
    }

    public static void pulse(View view) {
        ScaleAnimation scaleAnimation = new ScaleAnimation(
                1.00f, 1.12f,
                1.00f, 1.12f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);

        scaleAnimation.setFillAfter(true);
        scaleAnimation.setDuration(250);
        view.startAnimation(scaleAnimation);
    }

    public static void hide(View view) {
        view.clearAnimation();
        view.setVisibility(View.GONE);
    }
}
