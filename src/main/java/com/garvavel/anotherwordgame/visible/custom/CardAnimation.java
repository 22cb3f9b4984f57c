package com.garvavel.anotherwordgame.visible.custom;

import android.animation.ObjectAnimator;
import android.view.View;

import com.daimajia.androidanimations.library.BaseViewAnimator;

/**
 * Card entrance: the card fades in while it grows from half size, overshooting a little.
 */
public class CardAnimation extends BaseViewAnimator {

    @Override
    protected void prepare(View target) {
        getAnimatorAgent().playTogether(
                ObjectAnimator.ofFloat(target, "alpha", 0, 1),
                ObjectAnimator.ofFloat(target, "scaleX", 0.5f, 1.05f, 1),
                ObjectAnimator.ofFloat(target, "scaleY", 0.5f, 1.05f, 1)
        );
    }
}
