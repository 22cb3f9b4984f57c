/*
 * Shows a small round icon that signals the progress of a background refresh. It spins a reload
 * icon while an update runs, then briefly shows a green or red result before fading back. The
 * caller drives it by calling startUpdating and later setIsFinishedUpdating. Both calls record the
 * current time, which the two time checks compare against to tell whether an update is slow or
 * overdue. Optional XML attributes set the initial icon and card colour.
 */
package com.garvavel.anotherwordgame.visible.custom;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.garvavel.anotherwordgame.R;

public class MatchUpdatingIndicatorButton extends RelativeLayout {

    // this is a small indicator button that shows the updating state

    private Drawable iconDrawable;

    /**
     * Kept as a string and parsed at inflation, so a value like "#FF0000" works, but an
     * unrecognised string makes Color.parseColor throw IllegalArgumentException.
     */
    private String backgroundColor;

    private ImageView iconView;
    private CardView iconBackground;

    /**
     * Stays zero until the first start or finish call. Until then, the elapsed time equals the
     * whole current epoch time, so both time checks report true.
     */
    private long updateStartTime = 0;

    public MatchUpdatingIndicatorButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray attrsArray = context.obtainStyledAttributes(attrs, R.styleable.MatchUpdatingIndicatorButton);
        readAttributes(attrsArray);

        inflateView();
    }

    public MatchUpdatingIndicatorButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray attrsArray = context.obtainStyledAttributes(attrs, R.styleable.MatchUpdatingIndicatorButton);
        readAttributes(attrsArray);

        inflateView();
    }

    /**
     * True only between startUpdating and setIsFinishedUpdating, and while it is true neither time
     * check reports true.
     */
    private boolean updating = false;

    private void readAttributes(TypedArray attrsArray) {
        iconDrawable = attrsArray.getDrawable(R.styleable.MatchUpdatingIndicatorButton_indicatorIcon);
        backgroundColor = attrsArray.getString(R.styleable.MatchUpdatingIndicatorButton_indicatorBackgroundColor);

        attrsArray.recycle();
    }

    public void inflateView() {
        // The layout is inflated without a parent and then added. The attribute fields applied
        // below were already filled in by the constructor.
        View view = inflate(getContext(), R.layout.match_updating_indicator_button, null);

        iconView = (ImageView) view.findViewById(R.id.ivIcon);
        iconBackground = (CardView) view.findViewById(R.id.ivIconBg);

        if (backgroundColor != null) iconBackground.setCardBackgroundColor(Color.parseColor(backgroundColor));
        if (iconDrawable != null) iconView.setImageDrawable(iconDrawable);

        addView(view);
    }


    public boolean isUpdateOverdue() {
        // Example: if an update finishes at time T, this becomes true once more than 50,000 ms
        // have passed. isUpdateSlow becomes true after 10,000 ms.
        return !updating && (System.currentTimeMillis() - updateStartTime > 50 * 1000);
    }

    public boolean isUpdateSlow() {
        return !updating && (System.currentTimeMillis() - updateStartTime > 10 * 1000);
    }

    public void startUpdating() {
        updating = true;
        updateStartTime = System.currentTimeMillis();

        Animation rotate = new RotateAnimation(0, 359,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(2000);
        rotate.setInterpolator(new LinearInterpolator());
        rotate.setRepeatMode(Animation.RESTART);
        // The 2000 ms rotation repeats until clearAnimation in setIsFinishedUpdating stops it.
        rotate.setRepeatCount(Animation.INFINITE);

        iconView.setImageResource(R.drawable.ic_reload_icon);
        iconView.startAnimation(rotate);

        iconBackground.setCardBackgroundColor(getResources().getColor(R.color.colorPrimaryLight));
    }

    public void setIsFinishedUpdating(boolean isFinished) {
        updating = false;
        updateStartTime = System.currentTimeMillis();

        iconView.clearAnimation();

        final int color;

        if (isFinished) {
            iconView.setImageResource(R.drawable.ic_reload_finished);

            color = getResources().getColor(R.color.colorButtonGreen);
        } else {
            iconView.setImageResource(R.drawable.ic_reload_error);

            color = getResources().getColor(R.color.red);
        }

        // Fades the card from the updating colour to the result colour over 500 ms. The property
        // name must match CardView's setCardBackgroundColor setter for ObjectAnimator to find it.
        ObjectAnimator colorAnim = ObjectAnimator.ofObject(iconBackground, "cardBackgroundColor",
                new ArgbEvaluator(), getResources().getColor(R.color.colorPrimaryLight), color);
        colorAnim.setDuration(500);
        colorAnim.start();

        // The Handler binds to the calling thread's Looper, so this method must run on a thread
        // that has one, such as the UI thread. After 9000 ms it restores the reload icon and fades
        // the card back to the updating colour.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                iconView.setImageResource(R.drawable.ic_reload_icon);

                ObjectAnimator colorAnim = ObjectAnimator.ofObject(iconBackground, "cardBackgroundColor",
                        new ArgbEvaluator(), color, getResources().getColor(R.color.colorPrimaryLight));
                colorAnim.setDuration(500);
                colorAnim.start();
            }
        }, 9000);
    }
}
