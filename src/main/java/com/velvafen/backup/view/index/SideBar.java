/*
 * Draws the 27 index labels in equal horizontal bands down the view's height and turns a touch's y
 * position into the label under it. While a finger moves, each change of label is reported once to
 * the listener and written into the optional popup TextView; lifting or cancelling clears the
 * highlight and hides the popup. The choose field links touch to drawing: onTouchEvent sets it and
 * invalidates, and onDraw colours that label.
 */
package com.velvafen.backup.view.index;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * The A–Z index beside a contact list: touching a letter reports it and shows it large in the
 * popup text view.
 */
public class SideBar extends View {

    /**
     * Band i of the view's height belongs to entry i, so reordering moves the letters on screen
     * and what a touch reports.
     */
    public static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K",
            "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnTouchingLetterChangedListener listener;
    private TextView textView;
    /**
     * Index into LETTERS under the finger, or -1 while no touch is in progress; onDraw highlights
     * it.
     */
    private int choose = -1;

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 12 sp turned into pixels with the scaled density, so the labels follow the user's font
        // size setting.
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setTextView(TextView textView) {
        this.textView = textView;
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Each label gets an equal share of the height; a 540 px view gives 20 px bands.
        float cell = getHeight() / (float) LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(i == choose ? Color.parseColor("#2F80ED") : Color.parseColor("#555555"));
            // Baseline three quarters down the band: band 2 of 20 px draws at y 55, keeping the
            // centred text inside its band.
            canvas.drawText(LETTERS[i], getWidth() / 2f, cell * i + cell * 0.75f, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With a 540 px height, y 100 gives 100 / 540 * 27 = 5, label F; y past the bottom gives
        // 27 or more, which the range check below skips.
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            choose = -1;
            if (textView != null) {
                textView.setVisibility(View.INVISIBLE);
            }
        } else if (index >= 0 && index < LETTERS.length && index != choose) {
            choose = index;
            if (listener != null) {
                listener.onTouchingLetterChanged(LETTERS[index]);
            }
            if (textView != null) {
                textView.setText(LETTERS[index]);
                textView.setVisibility(View.VISIBLE);
            }
        }
        invalidate();
        // Claims every event so the view keeps getting the move and up events of the gesture.
        return true;
    }
}
