// Stand-in for Android-PickerView's com.bigkoo.pickerview.utils.LunarCalendar (not served): the two
// conversions the app calls, over the published 1900-2100 lunar table.
package com.bigkoo.pickerview.utils;

/**
 * Chinese lunar calendar conversions for the lunar years 1900-2100; months are 1-12 on both sides.
 */
public class LunarCalendar {

    /**
     * Per lunar year from 1900: bits 15..4 set for months 1..12 of 30 days, bits 3..0 the leap
     * month (0 for none), bit 16 set for a leap month of 30 days.
     */
    private static final int[] INFO = {
            0x04bd8, 0x04ae0, 0x0a570, 0x054d5, 0x0d260, 0x0d950, 0x16554, 0x056a0, 0x09ad0, 0x055d2,
            0x04ae0, 0x0a5b6, 0x0a4d0, 0x0d250, 0x1d255, 0x0b540, 0x0d6a0, 0x0ada2, 0x095b0, 0x14977,
            0x04970, 0x0a4b0, 0x0b4b5, 0x06a50, 0x06d40, 0x1ab54, 0x02b60, 0x09570, 0x052f2, 0x04970,
            0x06566, 0x0d4a0, 0x0ea50, 0x16a95, 0x05ad0, 0x02b60, 0x186e3, 0x092e0, 0x1c8d7, 0x0c950,
            0x0d4a0, 0x1d8a6, 0x0b550, 0x056a0, 0x1a5b4, 0x025d0, 0x092d0, 0x0d2b2, 0x0a950, 0x0b557,
            0x06ca0, 0x0b550, 0x15355, 0x04da0, 0x0a5b0, 0x14573, 0x052b0, 0x0a9a8, 0x0e950, 0x06aa0,
            0x0aea6, 0x0ab50, 0x04b60, 0x0aae4, 0x0a570, 0x05260, 0x0f263, 0x0d950, 0x05b57, 0x056a0,
            0x096d0, 0x04dd5, 0x04ad0, 0x0a4d0, 0x0d4d4, 0x0d250, 0x0d558, 0x0b540, 0x0b6a0, 0x195a6,
            0x095b0, 0x049b0, 0x0a974, 0x0a4b0, 0x0b27a, 0x06a50, 0x06d40, 0x0af46, 0x0ab60, 0x09570,
            0x04af5, 0x04970, 0x064b0, 0x074a3, 0x0ea50, 0x06b58, 0x05ac0, 0x0ab60, 0x096d5, 0x092e0,
            0x0c960, 0x0d954, 0x0d4a0, 0x0da50, 0x07552, 0x056a0, 0x0abb7, 0x025d0, 0x092d0, 0x0cab5,
            0x0a950, 0x0b4a0, 0x0baa4, 0x0ad50, 0x055d9, 0x04ba0, 0x0a5b0, 0x15176, 0x052b0, 0x0a930,
            0x07954, 0x06aa0, 0x0ad50, 0x05b52, 0x04b60, 0x0a6e6, 0x0a4e0, 0x0d260, 0x0ea65, 0x0d530,
            0x05aa0, 0x076a3, 0x096d0, 0x04afb, 0x04ad0, 0x0a4d0, 0x1d0b6, 0x0d250, 0x0d520, 0x0dd45,
            0x0b5a0, 0x056d0, 0x055b2, 0x049b0, 0x0a577, 0x0a4b0, 0x0aa50, 0x1b255, 0x06d20, 0x0ada0,
            0x14b63, 0x09370, 0x049f8, 0x04970, 0x064b0, 0x168a6, 0x0ea50, 0x06b20, 0x1a6c4, 0x0aae0,
            0x092e0, 0x0d2e3, 0x0c960, 0x0d557, 0x0d4a0, 0x0da50, 0x05d55, 0x056a0, 0x0a6d0, 0x055d4,
            0x052d0, 0x0a9b8, 0x0a950, 0x0b4a0, 0x0b6a6, 0x0ad50, 0x055a0, 0x0aba4, 0x0a5b0, 0x052b0,
            0x0b273, 0x06930, 0x07337, 0x06aa0, 0x0ad50, 0x14b55, 0x04b60, 0x0a570, 0x054e4, 0x0d160,
            0x0e968, 0x0d520, 0x0daa0, 0x16aa6, 0x056d0, 0x04ae0, 0x0a9d4, 0x0a2d0, 0x0d150, 0x0f252,
            0x0d520};

    /**
     * The solar date {year, month 1-12, day} of a lunar date; isLeapMonth counts only when month
     * is that year's leap month.
     */
    public static int[] lunarToSolar(int year, int month, int monthDay, boolean isLeapMonth) {
        int offset = 0;
        for (int y = 1900; y < year; y++) offset += yearDays(y);
        int leap = INFO[year - 1900] & 0xf;
        for (int m = 1; m < month; m++) offset += monthDays(year, m) + (m == leap ? leapDays(year) : 0);
        if (isLeapMonth && leap == month) offset += monthDays(year, month);
        long z = epochDay(1900, 1, 31) + offset + monthDay - 1 + 719468;
        long era = Math.floorDiv(z, 146097), doe = z - era * 146097;
        long yoe = (doe - doe / 1460 + doe / 36524 - doe / 146096) / 365;
        long doy = doe - (365 * yoe + yoe / 4 - yoe / 100), mp = (5 * doy + 2) / 153;
        int d = (int) (doy - (153 * mp + 2) / 5 + 1), m = (int) (mp < 10 ? mp + 3 : mp - 9);
        return new int[]{(int) (yoe + era * 400 + (m <= 2 ? 1 : 0)), m, d};
    }

    /** The lunar date {year, month 1-12, day, 1 if a leap month else 0} of a solar date. */
    public static int[] solarToLunar(int year, int month, int monthDay) {
        int offset = (int) (epochDay(year, month, monthDay) - epochDay(1900, 1, 31));
        int y = 1900;
        for (int days = yearDays(y); offset >= days; days = yearDays(++y)) offset -= days;
        int leap = INFO[y - 1900] & 0xf;
        for (int m = 1; ; m++) {
            if (offset < monthDays(y, m)) return new int[]{y, m, offset + 1, 0};
            offset -= monthDays(y, m);
            if (m == leap) {
                if (offset < leapDays(y)) return new int[]{y, m, offset + 1, 1};
                offset -= leapDays(y);
            }
        }
    }

    private static int monthDays(int year, int month) {
        return (INFO[year - 1900] & (0x10000 >> month)) != 0 ? 30 : 29;
    }

    private static int leapDays(int year) {
        int info = INFO[year - 1900];
        return (info & 0xf) == 0 ? 0 : (info & 0x10000) != 0 ? 30 : 29;
    }

    private static int yearDays(int year) {
        int days = leapDays(year);
        for (int m = 1; m <= 12; m++) days += monthDays(year, m);
        return days;
    }

    private static long epochDay(int y, int m, int d) {
        y -= m <= 2 ? 1 : 0;
        long era = Math.floorDiv(y, 400), yoe = y - era * 400;
        long doy = (153 * (m + (m > 2 ? -3 : 9)) + 2) / 5 + d - 1;
        return era * 146097 + yoe * 365 + yoe / 4 - yoe / 100 + doy - 719468;
    }
}
