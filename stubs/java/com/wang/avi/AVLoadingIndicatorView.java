// Stand-in for AVLoadingIndicatorView (not served here): a loading indicator, drawn as a still ring of dots.
package com.wang.avi;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Eight dots of fading opacity in a ring. It is not animated: an endless redraw would keep the
 * host's main looper from ever going idle.
 */
public class AVLoadingIndicatorView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public AVLoadingIndicatorView(Context context) {
        this(context, null);
    }

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
    }

    public void setIndicatorColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth(), getHeight());
        if (size <= 0) {
            return;
        }
        float dot = size / 10f;
        float r = size / 2f - dot;
        int alpha = paint.getAlpha();
        for (int i = 0; i < 8; i++) {
            double a = Math.PI * 2 * i / 8;
            paint.setAlpha(alpha * (i + 1) / 8);
            canvas.drawCircle(getWidth() / 2f + (float) (r * Math.cos(a)),
                    getHeight() / 2f + (float) (r * Math.sin(a)), dot, paint);
        }
        paint.setAlpha(alpha);
    }
}
