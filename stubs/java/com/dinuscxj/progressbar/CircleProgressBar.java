// Stand-in for dinuscxj CircleProgressBar (not served here): a ring that fills with the progress and shows the percent.
package com.dinuscxj.progressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Progress out of 100, drawn as a grey ring with a blue arc from the top, clockwise, and the
 * percent in the middle.
 */
public class CircleProgressBar extends View {

    private static final int MAX = 100;
    private final Paint ring = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int progress;

    public CircleProgressBar(Context context) {
        this(context, null);
    }

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        ring.setStyle(Paint.Style.STROKE);
        ring.setStrokeCap(Paint.Cap.ROUND);
        text.setTextAlign(Paint.Align.CENTER);
        text.setColor(Color.parseColor("#3F8CFF"));
    }

    /** Clamped to 0..100; redraws. */
    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(MAX, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
        if (size <= 0) {
            return;
        }
        float stroke = size / 12f;
        float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float r = (size - stroke) / 2f;
        oval.set(cx - r, cy - r, cx + r, cy + r);
        ring.setStrokeWidth(stroke);
        ring.setColor(Color.parseColor("#E6E6E6"));
        canvas.drawArc(oval, 0, 360, false, ring);
        ring.setColor(Color.parseColor("#3F8CFF"));
        canvas.drawArc(oval, -90, 360f * progress / MAX, false, ring);
        text.setTextSize(size / 4f);
        canvas.drawText(progress + "%", cx, cy - (text.descent() + text.ascent()) / 2f, text);
    }
}
