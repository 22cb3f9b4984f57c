/*
 * Compound button layout holding a title and a loader icon that starts spinning as soon as the
 * view is built. Each constructor inflates the same layout into itself and starts the animation;
 * hideLoader stops and hides the icon, while the text and enabled calls reach into the inflated
 * children.
 */
package com.garvavel.anotherwordgame.activity.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvavel.anotherwordgame.R;

public class LoadButton extends LinearLayout {

    public LoadButton(Context context) {
        super(context);
        setupView(context, this);
    }

    public LoadButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupView(context, this);
    }

    public LoadButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setupView(context, this);
    }

    public void setupView(Context context, LoadButton parent) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        inflater.inflate(R.layout.custom_view_load_button, parent, true);

        ImageView iv = (ImageView) findViewById(R.id.ivLoader);
        // One turn about the icon's own centre (both pivots at 0.5 of its size), ending at 359.9
        // instead of 360 so the last frame does not repeat the 0 angle the restart begins at.
        RotateAnimation animRotate = new RotateAnimation(0f, 359.9f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        animRotate.setInterpolator(new LinearInterpolator());
        // Linear timing, 1000 ms per turn, restarted without end: a steady one turn per second
        // until hideLoader clears it.
        animRotate.setDuration(1000);
        animRotate.setRepeatMode(Animation.RESTART);
        animRotate.setRepeatCount(Animation.INFINITE);
        iv.startAnimation(animRotate);
    }

    public void hideLoader()
    {
        ImageView loader = (ImageView) findViewById(R.id.ivLoader);
        // The animation is cleared before hiding so it does not keep running on a view that is no
        // longer shown.
        loader.clearAnimation();
        loader.setVisibility(GONE);
    }

    public void setText(String text)
    {
        TextView tv = (TextView) findViewById(R.id.tvTitle);
        tv.setText(text);
    }

    public String getText()
    {
        TextView tv =(TextView) findViewById(R.id.tvTitle);
        return tv.getText().toString();
    }

    @Override
    public void setEnabled(boolean enabled)
    {
        // super only sets this layout's own flag; the inner RelativeLayout gets the same value so
        // its state matches the outer view.
        super.setEnabled(enabled);

        RelativeLayout rl =(RelativeLayout) findViewById(R.id.rlLoaderButton);
        rl.setEnabled(enabled);
    }
}
