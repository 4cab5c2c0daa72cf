package com.velvafen.backup.view.progressroundbutton;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A rounded bar filled to a percentage with a text over it; used to show how much cloud space is
 * used. State 0 is normal, 1 shows the progress.
 */
public class AnimDownloadProgressButton extends AppCompatTextView {

    public static final int NORMAL = 0;
    public static final int DOWNLOADING = 1;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int state = NORMAL;
    private float progress;

    public AnimDownloadProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setTextColor(Color.parseColor("#222222"));
    }

    public void setState(int state) {
        this.state = state;
        invalidate();
    }

    /**
     * The size is in pixels, as the callers give it for the text over the bar: one line, made
     * smaller where the bar is too short or too narrow for the whole text at that size.
     */
    @Override
    public void setTextSize(float size) {
        setMaxLines(1);
        setAutoSizeTextTypeUniformWithConfiguration(1, Math.max(2, (int) size), 1, TypedValue.COMPLEX_UNIT_PX);
    }

    /** Shows text over the bar filled to progress percent (0–100); the bar then shows the progress. */
    public void setProgressText(String text, float progress) {
        this.progress = Math.max(0, Math.min(100, progress));
        state = DOWNLOADING;
        setText(text);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = getHeight() / 2f;
        rect.set(0, 0, getWidth(), getHeight());
        paint.setColor(Color.parseColor("#E0E0E0"));
        canvas.drawRoundRect(rect, radius, radius, paint);
        if (state == DOWNLOADING && progress > 0) {
            rect.right = getWidth() * progress / 100f;
            paint.setColor(Color.parseColor("#27AE60"));
            canvas.drawRoundRect(rect, radius, radius, paint);
        }
        super.onDraw(canvas);
    }
}
