// Stand-in for Android-PickerView's com.bigkoo.pickerview.utils.LunarCalendar (not served): the two
// conversions the app calls, done by the app's own lunar calendar, CalendarHelper.
package com.bigkoo.pickerview.utils;

import com.velvafen.backup.utils.CalendarHelper;

import java.util.Calendar;

/**
 * Chinese lunar calendar conversions for the lunar years 1900-2100; months are 1-12 on both sides.
 */
public class LunarCalendar {

    /**
     * The solar date {year, month 1-12, day} of a lunar date; isLeapMonth counts only when month
     * is that year's leap month.
     */
    public static int[] lunarToSolar(int year, int month, int monthDay, boolean isLeapMonth) {
        Calendar c = CalendarHelper.lunarToSolar(year, month, monthDay, isLeapMonth);
        return new int[]{c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DATE)};
    }

    /** The lunar date {year, month 1-12, day, 1 if a leap month else 0} of a solar date. */
    public static int[] solarToLunar(int year, int month, int monthDay) {
        return CalendarHelper.solarToLunar(year, month, monthDay);
    }
}
