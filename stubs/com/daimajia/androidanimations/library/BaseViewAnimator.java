// Stand-in for daimajia AndroidViewAnimations' BaseViewAnimator: a subclass builds its animation of a
// view in prepare(View), adding animators to getAnimatorAgent(); YoYo then times and starts it.
package com.daimajia.androidanimations.library;

import android.animation.AnimatorSet;
import android.view.View;

public abstract class BaseViewAnimator {

    private final AnimatorSet animatorAgent = new AnimatorSet();

    /** Adds the animation of target to getAnimatorAgent(), e.g. with playTogether(ObjectAnimators). */
    protected abstract void prepare(View target);

    public AnimatorSet getAnimatorAgent() {
        return animatorAgent;
    }
}
