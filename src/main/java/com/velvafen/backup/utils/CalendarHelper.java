package com.velvafen.backup.utils;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * Chinese lunar calendar for the lunar years 1900-2100, from the published table of month lengths
 * and leap months. Months are 1-12 on both sides; lunar 1900 正月初一 is solar 1900-01-31.
 */
public final class CalendarHelper {

    /**
     * One entry per lunar year from 1900: bits 15..4 set when months 1..12 have 30 days, the low
     * four bits the leap month (0 for none), bit 16 set when the leap month has 30 days.
     */
    private static final int[] LUNAR_INFO = {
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
    private static final int MIN_YEAR = 1900;
    private static final int MAX_YEAR = 2100;

    private static final String GAN = "甲乙丙丁戊己庚辛壬癸";
    private static final String ZHI = "子丑寅卯辰巳午未申酉戌亥";
    private static final String[] MONTHS = {"正", "二", "三", "四", "五", "六", "七", "八", "九", "十", "冬", "腊"};
    private static final String DIGITS = "一二三四五六七八九十";

    private CalendarHelper() {
    }

    /** True for a Gregorian leap year, one whose February has 29 days. */
    public static boolean isLeapYear(int year) {
        return year % 4 == 0 && year % 100 != 0 || year % 400 == 0;
    }

    /** The leap month of a lunar year, 1-12, or 0 when it has none. */
    public static int leapMonth(int lunarYear) {
        return info(lunarYear) & 0xf;
    }

    /** Days of the leap month of a lunar year, 0 when it has none. */
    public static int leapMonthDays(int lunarYear) {
        return leapMonth(lunarYear) == 0 ? 0 : (info(lunarYear) & 0x10000) != 0 ? 30 : 29;
    }

    /** Days (29 or 30) of the ordinary, not leap, lunar month 1-12 of a lunar year. */
    public static int getlMonthNormalDays(int lunarYear, int lunarMonth) {
        if (lunarMonth < 1 || lunarMonth > 12) throw new IllegalArgumentException("lunar month " + lunarMonth);
        return (info(lunarYear) & (0x10000 >> lunarMonth)) != 0 ? 30 : 29;
    }

    private static int yearDays(int lunarYear) {
        int days = leapMonthDays(lunarYear);
        for (int m = 1; m <= 12; m++) days += getlMonthNormalDays(lunarYear, m);
        return days;
    }

    /**
     * The solar date, at local midnight, of a lunar date. leapMonth is honoured only when the
     * month is that year's leap month; a day past the month's end gives its last day.
     */
    public static Calendar lunarToSolar(int year, int month, int day, boolean leapMonth) {
        int offset = 0;
        for (int y = MIN_YEAR; y < year; y++) offset += yearDays(y);
        int leap = leapMonth(year);
        boolean isLeap = leapMonth && leap == month;
        for (int m = 1; m < month; m++) {
            offset += getlMonthNormalDays(year, m);
            if (m == leap) offset += leapMonthDays(year);
        }
        int monthDays = getlMonthNormalDays(year, month);
        if (isLeap) {
            offset += monthDays;
            monthDays = leapMonthDays(year);
        }
        offset += Math.max(1, Math.min(day, monthDays)) - 1;
        Calendar calendar = new GregorianCalendar(1900, Calendar.JANUARY, 31);
        calendar.add(Calendar.DATE, offset);
        return calendar;
    }

    /**
     * The lunar date of a solar date (month 1-12) as {year, month 1-12, day, 1 if the month is the
     * leap month else 0}.
     */
    public static int[] solarToLunar(int year, int month, int day) {
        int offset = epochDay(year, month, day) - epochDay(1900, 1, 31);
        if (offset < 0) throw new IllegalArgumentException("before 1900-01-31: " + year + "-" + month + "-" + day);
        int y = MIN_YEAR;
        for (int days = yearDays(y); offset >= days; days = yearDays(++y)) offset -= days;
        int leap = leapMonth(y);
        for (int m = 1; m <= 12; m++) {
            int days = getlMonthNormalDays(y, m);
            if (offset < days) return new int[]{y, m, offset + 1, 0};
            offset -= days;
            if (m == leap) {
                days = leapMonthDays(y);
                if (offset < days) return new int[]{y, m, offset + 1, 1};
                offset -= days;
            }
        }
        throw new IllegalStateException();
    }

    /** The sexagenary name of a lunar year, e.g. 甲子年 for 1984. */
    public static String getLYearString(Integer year) {
        int n = ((year - 4) % 60 + 60) % 60;
        return "" + GAN.charAt(n % 10) + ZHI.charAt(n % 12) + "年";
    }

    /** 正月 … 十月, 冬月, 腊月 for months 1-12. */
    public static String getLMonthString(int month) {
        return MONTHS[month - 1] + "月";
    }

    /** 初一 … 初十, 十一 … 十九, 二十, 廿一 … 廿九, 三十 for days 1-30. */
    public static String getLunarDayString(int day) {
        if (day == 20) return "二十";
        if (day == 30) return "三十";
        String tens = day <= 10 ? "初" : day < 20 ? "十" : "廿";
        return tens + DIGITS.charAt((day - 1) % 10);
    }

    private static int info(int lunarYear) {
        if (lunarYear < MIN_YEAR || lunarYear > MAX_YEAR) throw new IllegalArgumentException("lunar year " + lunarYear);
        return LUNAR_INFO[lunarYear - MIN_YEAR];
    }

    /** Days since 1970-01-01 of a proleptic Gregorian date (month 1-12). */
    private static int epochDay(int y, int m, int d) {
        y -= m <= 2 ? 1 : 0;
        int era = (y >= 0 ? y : y - 399) / 400;
        int yoe = y - era * 400;
        int doy = (153 * (m + (m > 2 ? -3 : 9)) + 2) / 5 + d - 1;
        return era * 146097 + yoe * 365 + yoe / 4 - yoe / 100 + doy - 719468;
    }
}
