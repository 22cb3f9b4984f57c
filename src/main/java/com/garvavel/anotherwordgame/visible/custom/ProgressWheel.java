/*
 * Draws a progress ring: a gray full circle with an orange arc over it and a centered text. The
 * constructor sets the three paints once, with a 4 dp stroke. setProgress and setText store a
 * value and invalidate, and onDraw lays the ring out from the current size on each draw.
 * setProgressAnimated drives setProgress from a one-second ValueAnimator.
 */
package com.garvavel.anotherwordgame.visible.custom;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.garvavel.anotherwordgame.R;

/**
 * Ring that fills clockwise from the top by its progress in degrees (0 to 360), with a text in
 * the middle.
 */
public class ProgressWheel extends View {
    private final Paint rimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();

    /**
     * Sweep angle in degrees, passed straight to drawArc; 90 fills a quarter ring from the top to
     * the right.
     */
    private int progress = 0;
    private String text = "";

    public ProgressWheel(Context context) {
        this(context, null);
    }

    public ProgressWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Stroke width in pixels: 4 dp, which is 8 px at density 2.
        float width = getResources().getDisplayMetrics().density * 4;

        rimPaint.setStyle(Paint.Style.STROKE);
        rimPaint.setStrokeWidth(width);
        rimPaint.setColor(ContextCompat.getColor(context, R.color.colorGray));

        barPaint.setStyle(Paint.Style.STROKE);
        barPaint.setStrokeWidth(width);
        barPaint.setStrokeCap(Paint.Cap.ROUND);
        barPaint.setColor(ContextCompat.getColor(context, R.color.orange_dark));

        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(ContextCompat.getColor(context, R.color.orange_dark));
    }

    public void setProgress(int degrees) {
        progress = degrees;
        invalidate();
    }

    /**
     * Sweeps from the current progress to the given degrees.
     */
    public void setProgressAnimated(int degrees) {
        ValueAnimator animator = ValueAnimator.ofInt(progress, degrees);
        animator.setDuration(1000);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setProgress((Integer) animation.getAnimatedValue());
            }
        });
        animator.start();
    }

    public void setText(String text) {
        this.text = text;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float inset = rimPaint.getStrokeWidth() / 2;
        // The ring fits the largest square inside the padding, centered on the spare axis, and is
        // inset by half the stroke so the stroke stays inside it. Example: a 200 by 100 view with
        // no padding and an 8 px stroke gives size 100, left 50, top 0 and bounds 54,4 to 146,96.
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - size) / 2;
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2;
        bounds.set(left + inset, top + inset, left + size - inset, top + size - inset);

        canvas.drawArc(bounds, 0, 360, false, rimPaint);
        // A start angle of -90 is the top, because drawArc measures angles from three o'clock and
        // sweeps clockwise for positive angles.
        canvas.drawArc(bounds, -90, progress, false, barPaint);

        textPaint.setTextSize(size / 4);
        // Ascent is negative, so subtracting the average of descent and ascent moves the baseline
        // down and centers the glyphs on the ring's center.
        float textY = bounds.centerY() - (textPaint.descent() + textPaint.ascent()) / 2;
        canvas.drawText(text, bounds.centerX(), textY, textPaint);
    }
}
