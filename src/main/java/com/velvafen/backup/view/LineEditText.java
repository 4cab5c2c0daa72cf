/*
 * Draws ruled notebook-style lines under an editable text field: one under each text line, then
 * twenty more below, all with one stroke colour read from resources.
 */
package com.velvafen.backup.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.velvafen.backup.R;
import com.velvafen.backup.utils.UIHelper;

public class LineEditText extends AppCompatEditText {


    private Rect mRect;
    private Paint mPaint;

    private float lineWidth = 1f;
    private float lineHeight = 0f;

    public LineEditText(final Context context, final AttributeSet attrs) {
        super(context, attrs);

        mRect = new Rect();
        mPaint = new Paint();
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(lineWidth);
        mPaint.setColor(getResources().getColor(R.color.divider_edit));
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        super.onDraw(canvas);

        int count = getLineCount();
        Rect r = mRect;
        Paint paint = mPaint;

        for (int i = 0; i < count; i++) {
            int baseline = getLineBounds(i, r);
            // Each rule sits at the line's baseline plus the 1 px stroke width plus
            // UIHelper.dipToPx(15); e.g. baseline 40 and a 30 px offset put the rule at y=71.
            lineHeight = baseline + lineWidth + UIHelper.dipToPx(15);
            canvas.drawLine(0, lineHeight, r.right, lineHeight, paint);
        }

        // Fill the rest of the view with additional ruled lines below the text
        int baseline = getLineBounds(0, r);
        // Extra rules continue from the last one, each spaced by the first line's baseline plus
        // the same offset, so with the numbers above they fall at 141, 211 and onward.
        for (int i = 1; i <= 20; i++) {
            lineHeight = lineHeight + baseline + UIHelper.dipToPx(15);
            canvas.drawLine(0, lineHeight, r.right, lineHeight, paint);
        }
    }
}
