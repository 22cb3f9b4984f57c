// Stand-in for daimajia AndroidViewAnimations' YoYo: with(..) picks an animation, the composer sets
// its duration, delay, repeats and end callback, and playOn(view) starts it on the view.
package com.daimajia.androidanimations.library;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.view.View;

public class YoYo {

    public interface AnimatorCallback {
        void call(Animator animator);
    }

    public static AnimationComposer with(Techniques technique) {
        return new AnimationComposer(technique.getAnimator());
    }

    public static AnimationComposer with(BaseViewAnimator animator) {
        return new AnimationComposer(animator);
    }

    public static class AnimationComposer {

        private final BaseViewAnimator animator;
        private long duration = 1000;
        private long delay;
        private int repeat;
        private AnimatorCallback onEnd;

        AnimationComposer(BaseViewAnimator animator) {
            this.animator = animator;
        }

        public AnimationComposer duration(long duration) {
            this.duration = duration;
            return this;
        }

        public AnimationComposer delay(long delay) {
            this.delay = delay;
            return this;
        }

        /** How many times the animation plays again after the first time. */
        public AnimationComposer repeat(int times) {
            this.repeat = times;
            return this;
        }

        public AnimationComposer onEnd(AnimatorCallback callback) {
            this.onEnd = callback;
            return this;
        }

        /**
         * In this stub playOn returns nothing, whereas the library's playOn returns a YoYoString
         * handle that can stop the running animation or report whether it is still running.
         */
        public void playOn(View target) {
            animator.prepare(target);
            AnimatorSet set = animator.getAnimatorAgent();
            for (Animator child : set.getChildAnimations()) {
                if (child instanceof ValueAnimator) {
                    ((ValueAnimator) child).setRepeatCount(repeat);
                }
            }
            set.setDuration(duration);
            set.setStartDelay(delay);
            if (onEnd != null) {
                set.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        onEnd.call(animation);
                    }
                });
            }
            set.start();
        }
    }
}
