// Stand-in for daimajia AndroidViewAnimations' Techniques: the animations the app names, each one
// plain ObjectAnimator.
package com.daimajia.androidanimations.library;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

public enum Techniques {

    /** Fades the view in. */
    FadeIn {
        @Override
        void prepare(View target, AnimatorSet set) {
            set.play(ObjectAnimator.ofFloat(target, View.ALPHA, 0f, 1f));
        }
    },

    /** Grows the view from small, past its size and back, while fading it in. */
    BounceIn {
        @Override
        void prepare(View target, AnimatorSet set) {
            set.playTogether(
                    ObjectAnimator.ofFloat(target, View.ALPHA, 0f, 1f, 1f, 1f),
                    ObjectAnimator.ofFloat(target, View.SCALE_X, 0.3f, 1.05f, 0.9f, 1f),
                    ObjectAnimator.ofFloat(target, View.SCALE_Y, 0.3f, 1.05f, 0.9f, 1f));
        }
    },

    /** Drops the view in from below the screen, overshooting a little. */
    BounceInUp {
        @Override
        void prepare(View target, AnimatorSet set) {
            float distance = target.getResources().getDisplayMetrics().heightPixels;
            set.playTogether(
                    ObjectAnimator.ofFloat(target, View.ALPHA, 0f, 1f, 1f, 1f),
                    ObjectAnimator.ofFloat(target, View.TRANSLATION_Y, distance, -30f, 10f, 0f));
        }
    },

    /** Drops the view in from above the screen, overshooting a little. */
    BounceInDown {
        @Override
        void prepare(View target, AnimatorSet set) {
            float distance = target.getResources().getDisplayMetrics().heightPixels;
            set.playTogether(
                    ObjectAnimator.ofFloat(target, View.ALPHA, 0f, 1f, 1f, 1f),
                    ObjectAnimator.ofFloat(target, View.TRANSLATION_Y, -distance, 30f, -10f, 0f));
        }
    },

    /** Shakes the view sideways, dying down. */
    Shake {
        @Override
        void prepare(View target, AnimatorSet set) {
            set.play(ObjectAnimator.ofFloat(target, View.TRANSLATION_X,
                    0f, 25f, -25f, 25f, -25f, 15f, -15f, 6f, -6f, 0f));
        }
    };

    abstract void prepare(View target, AnimatorSet set);

    BaseViewAnimator getAnimator() {
        return new BaseViewAnimator() {
            @Override
            protected void prepare(View target) {
                Techniques.this.prepare(target, getAnimatorAgent());
            }
        };
    }
}
