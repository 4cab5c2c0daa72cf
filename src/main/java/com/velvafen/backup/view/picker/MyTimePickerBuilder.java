package com.velvafen.backup.view.picker;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.Calendar;
import java.util.Date;

/**
 * Collects the settings of a MyTimePickerView; every setter returns this, build() makes the view.
 */
public class MyTimePickerBuilder {

    /** Told the chosen solar date when MyTimePickerView.returnData() is called. */
    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    /** Given the view inflated from the layout set with setLayoutRes, to find and wire its views. */
    public interface CustomListener {
        void customLayout(View v);
    }

    final Context context;
    final OnTimeSelectListener listener;
    Calendar date;
    Calendar startDate;
    Calendar endDate;
    int layoutRes;
    CustomListener customListener;
    int textSize = 17;
    boolean[] type = {true, true, true, false, false, false};
    String[] labels = {"年", "月", "日", "时", "分", "秒"};
    int textColorCenter = 0xff2a2a2a;
    ViewGroup decorView;
    boolean lunar;

    public MyTimePickerBuilder(Context context, OnTimeSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /** The date first shown, solar. */
    public MyTimePickerBuilder setDate(Calendar date) {
        this.date = date;
        return this;
    }

    /** The first and last solar dates whose years the year wheel offers. */
    public MyTimePickerBuilder setRangDate(Calendar startDate, Calendar endDate) {
        this.startDate = startDate;
        this.endDate = endDate;
        return this;
    }

    /** A layout shown above the wheels, handed to customListener once inflated. */
    public MyTimePickerBuilder setLayoutRes(int layoutRes, CustomListener customListener) {
        this.layoutRes = layoutRes;
        this.customListener = customListener;
        return this;
    }

    /** Text size of the wheels and labels, in sp. */
    public MyTimePickerBuilder setContentTextSize(int textSize) {
        this.textSize = textSize;
        return this;
    }

    /** Which of year, month, day (hour, minute, second are not offered) are shown. */
    public MyTimePickerBuilder setType(boolean[] type) {
        this.type = type;
        return this;
    }

    /** Labels of year, month, day, hour, minute, second. */
    public MyTimePickerBuilder setLabel(String year, String month, String day, String hours, String minutes, String seconds) {
        this.labels = new String[]{year, month, day, hours, minutes, seconds};
        return this;
    }

    /** Accepted and not used: NumberPicker spaces its rows itself. */
    public MyTimePickerBuilder setLineSpacingMultiplier(float lineSpacingMultiplier) {
        return this;
    }

    /** Accepted and not used: NumberPicker draws all rows in one colour, the centre one. */
    public MyTimePickerBuilder setTextColorOut(int textColorOut) {
        return this;
    }

    /** Colour of the wheels' text and of the labels. */
    public MyTimePickerBuilder setTextColorCenter(int textColorCenter) {
        this.textColorCenter = textColorCenter;
        return this;
    }

    /** Accepted and not used: NumberPicker draws its own dividers. */
    public MyTimePickerBuilder setDividerColor(int dividerColor) {
        return this;
    }

    /** The view group that show() adds the picker to. */
    public MyTimePickerBuilder setDecorView(ViewGroup decorView) {
        this.decorView = decorView;
        return this;
    }

    /** Whether the wheels start as lunar year, month (with the leap month) and day. */
    public MyTimePickerBuilder setLunarCalendar(boolean lunar) {
        this.lunar = lunar;
        return this;
    }

    public MyTimePickerView build() {
        return new MyTimePickerView(this);
    }
}
