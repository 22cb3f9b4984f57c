package com.garvavel.anotherwordgame.visible.progress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.garvavel.anotherwordgame.R;

/**
 * Loader of three balls that grow and shrink one after another. It only draws, and so only
 * animates, while it is shown.
 */
public class AnimationBalls extends View {
    private static final int BALLS = 3;
    private static final long PERIOD = 900;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public AnimationBalls(Context context) {
        this(context, null);
    }

    public AnimationBalls(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(ContextCompat.getColor(context, R.color.orange_dark));
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cell = (float) (getWidth() - getPaddingLeft() - getPaddingRight()) / BALLS;
        float maxRadius = Math.min(cell, getHeight() - getPaddingTop() - getPaddingBottom()) / 2;
        double phase = 2 * Math.PI * (SystemClock.uptimeMillis() % PERIOD) / PERIOD;

        for (int i = 0; i < BALLS; i++) {
            // Each ball runs a third of a cycle behind the one on its left.
            float scale = (float) (0.6 + 0.4 * Math.sin(phase - i * 2 * Math.PI / BALLS));
            canvas.drawCircle(getPaddingLeft() + cell * (i + 0.5f), getHeight() / 2f, maxRadius * scale, paint);
        }
        // Draw the next frame; onDraw is not called while the view is hidden.
        postInvalidateOnAnimation();
    }
}
