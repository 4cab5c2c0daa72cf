package com.velvafen.backup.view.picker;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.velvafen.backup.utils.CalendarHelper;

import java.util.Calendar;
import java.util.Date;

/**
 * Year, month and day wheels under the builder's layout, shown over the decor view. In lunar mode
 * the wheels hold the lunar year, its months with the leap month (闰…) after its namesake, and the
 * days 初一…; the reported date is always the solar one.
 */
public class MyTimePickerView {

    private final MyTimePickerBuilder builder;
    private final FrameLayout root;
    private final NumberPicker yearWheel;
    private final NumberPicker monthWheel;
    private final NumberPicker dayWheel;
    private final TextView[] labels = new TextView[3];
    /** The chosen solar date at midnight. */
    private final Calendar selected = Calendar.getInstance();
    private boolean lunar;
    private boolean[] type;
    /** The leap month of the year the month wheel was filled for, 0 for none or in solar mode. */
    private int shownLeapMonth;

    MyTimePickerView(MyTimePickerBuilder builder) {
        this.builder = builder;
        Context context = builder.context;
        if (builder.date != null) selected.setTime(builder.date.getTime());
        selected.set(selected.get(Calendar.YEAR), selected.get(Calendar.MONTH), selected.get(Calendar.DATE), 0, 0, 0);
        selected.set(Calendar.MILLISECOND, 0);

        root = new FrameLayout(context);
        root.setBackgroundColor(0x60000000);
        root.setOnClickListener(v -> dismiss());
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        content.setClickable(true);
        root.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        if (builder.layoutRes != 0) {
            View custom = LayoutInflater.from(context).inflate(builder.layoutRes, content, false);
            content.addView(custom);
            if (builder.customListener != null) builder.customListener.customLayout(custom);
        }
        LinearLayout wheels = new LinearLayout(context);
        wheels.setGravity(Gravity.CENTER);
        content.addView(wheels);
        yearWheel = addWheel(wheels, 0);
        monthWheel = addWheel(wheels, 1);
        dayWheel = addWheel(wheels, 2);
        lunar = builder.lunar;
        type = builder.type;
        fill();
    }

    private NumberPicker addWheel(LinearLayout wheels, int index) {
        Context context = wheels.getContext();
        NumberPicker wheel = new NumberPicker(context);
        wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        wheel.setOnValueChangedListener((picker, oldVal, newVal) -> readWheels());
        float size = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, builder.textSize,
                context.getResources().getDisplayMetrics());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            wheel.setTextSize(size);
            wheel.setTextColor(builder.textColorCenter);
        }
        TextView label = new TextView(context);
        label.setText(builder.labels[index]);
        label.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        label.setTextColor(builder.textColorCenter);
        labels[index] = label;
        wheels.addView(wheel);
        wheels.addView(label);
        return wheel;
    }

    /** Sets the wheels from the selected date in the current mode. */
    private void fill() {
        int y = selected.get(Calendar.YEAR);
        int[] date = lunar ? CalendarHelper.solarToLunar(y, selected.get(Calendar.MONTH) + 1, selected.get(Calendar.DATE))
                : new int[]{y, selected.get(Calendar.MONTH) + 1, selected.get(Calendar.DATE), 0};
        setValues(yearWheel, yearOf(builder.startDate, y - 100), yearOf(builder.endDate, y + 100), null);
        yearWheel.setValue(date[0]);
        fillMonthDay(date[1], date[3] == 1, date[2]);
        readWheels();
        setType(type);
    }

    /** The year of a range end in the current mode, or fallback without one. */
    private int yearOf(Calendar end, int fallback) {
        if (end == null) return fallback;
        int y = end.get(Calendar.YEAR);
        return lunar ? CalendarHelper.solarToLunar(y, end.get(Calendar.MONTH) + 1, end.get(Calendar.DATE))[0] : y;
    }

    /**
     * Fills the month and day wheels for the year on the year wheel, keeping the given choice as
     * far as that year has it; returns whether the month chosen is the leap month.
     */
    private boolean fillMonthDay(int month, boolean leap, int day) {
        int y = yearWheel.getValue();
        int leapMonth = shownLeapMonth = lunar ? CalendarHelper.leapMonth(y) : 0;
        String[] months = new String[leapMonth == 0 ? 12 : 13];
        for (int i = 0; i < months.length; i++) {
            months[i] = !lunar ? String.valueOf(i + 1)
                    : (i == leapMonth && leapMonth != 0 ? "闰" : "") + CalendarHelper.getLMonthString(monthAt(i, leapMonth));
        }
        boolean isLeap = leap && month == leapMonth && leapMonth != 0;
        setValues(monthWheel, 0, months.length - 1, months);
        monthWheel.setValue(leapMonth != 0 && (month > leapMonth || isLeap) ? month : month - 1);
        int days;
        if (!lunar) {
            Calendar c = Calendar.getInstance();
            c.set(y, month - 1, 1);
            days = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        } else {
            days = isLeap ? CalendarHelper.leapMonthDays(y) : CalendarHelper.getlMonthNormalDays(y, month);
        }
        String[] dayNames = null;
        if (lunar) {
            dayNames = new String[days];
            for (int d = 1; d <= days; d++) dayNames[d - 1] = CalendarHelper.getLunarDayString(d);
        }
        setValues(dayWheel, 1, days, dayNames);
        dayWheel.setValue(Math.min(day, days));
        return isLeap;
    }

    /** The month 1-12 at wheel index i of a lunar year whose leap month (or 0) is leapMonth. */
    private static int monthAt(int i, int leapMonth) {
        return leapMonth != 0 && i >= leapMonth ? i : i + 1;
    }

    private static void setValues(NumberPicker wheel, int min, int max, String[] names) {
        wheel.setDisplayedValues(null);
        wheel.setMinValue(min);
        wheel.setMaxValue(max);
        wheel.setDisplayedValues(names);
    }

    /** Refits the month and day wheels after a change and takes the selected date from the wheels. */
    private void readWheels() {
        int i = monthWheel.getValue();
        int month = monthAt(i, shownLeapMonth);
        boolean leap = fillMonthDay(month, shownLeapMonth != 0 && i == shownLeapMonth, dayWheel.getValue());
        int y = yearWheel.getValue();
        if (lunar) {
            selected.setTimeInMillis(CalendarHelper.lunarToSolar(y, month, dayWheel.getValue(), leap).getTimeInMillis());
        } else {
            selected.set(y, month - 1, dayWheel.getValue());
        }
    }

    public void show() {
        if (root.getParent() == null && builder.decorView != null) {
            builder.decorView.addView(root, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public void dismiss() {
        if (root.getParent() != null) ((ViewGroup) root.getParent()).removeView(root);
    }

    /** The chosen date, solar, at local midnight. */
    public Date getReturnData() {
        return selected.getTime();
    }

    /** Tells the builder's listener the chosen date. */
    public void returnData() {
        if (builder.listener != null) builder.listener.onTimeSelect(getReturnData(), root);
    }

    public boolean isLunarCalendar() {
        return lunar;
    }

    /** Switches the wheels between solar and lunar; the chosen day stays the same. */
    public void setLunarCalendar(boolean lunar) {
        this.lunar = lunar;
        fill();
    }

    /** Shows the year, month and day wheels whose flags are set (hour, minute, second are not offered). */
    public void setType(boolean[] type) {
        this.type = type;
        NumberPicker[] wheels = {yearWheel, monthWheel, dayWheel};
        for (int i = 0; i < 3; i++) {
            wheels[i].setVisibility(type[i] ? View.VISIBLE : View.GONE);
            labels[i].setVisibility(type[i] && (i == 0 || !lunar) ? View.VISIBLE : View.GONE);
        }
    }

    /** Whether the year wheel is shown. */
    public boolean showYear() {
        return type[0];
    }
}
