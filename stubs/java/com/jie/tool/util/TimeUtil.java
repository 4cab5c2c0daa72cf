// Stand-in for the maker's library com.jie.tool: date and time texts from epoch milliseconds.
package com.jie.tool.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeUtil {

    private static final String[] WEEK = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    private static String format(String pattern, long millis) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }

    private static Calendar calendar(long millis) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);
        return c;
    }

    /** "yyyy-MM-dd". */
    public static String getYearDayString(long millis) {
        return format("yyyy-MM-dd", millis);
    }

    /** "上午" before noon, else "下午"; shown before getTimeString. */
    public static String getMorningAfternoon(long millis) {
        return calendar(millis).get(Calendar.HOUR_OF_DAY) < 12 ? "上午" : "下午";
    }

    /** Twelve-hour clock "hh:mm" (it follows getMorningAfternoon). */
    public static String getTimeString(long millis) {
        return format("hh:mm", millis);
    }

    /** Time of a call: "MM-dd HH:mm" in the current year, else "yyyy-MM-dd HH:mm". */
    public static String getCallTime(long millis) {
        boolean thisYear = getYear(millis) == getYear(System.currentTimeMillis());
        return format(thisYear ? "MM-dd HH:mm" : "yyyy-MM-dd HH:mm", millis);
    }

    /** "yyyy-MM-dd HH:mm:ss". */
    public static String getCurrentTime(long millis) {
        return format("yyyy-MM-dd HH:mm:ss", millis);
    }

    /** "星期一" … "星期日". */
    public static String getWeek(long millis) {
        return WEEK[calendar(millis).get(Calendar.DAY_OF_WEEK) - 1];
    }

    /** A call length in seconds: "45秒", "3分5秒", "1小时2分3秒". */
    public static String getCallDuration(long seconds) {
        long h = seconds / 3600, m = seconds % 3600 / 60, s = seconds % 60;
        if (h > 0) return h + "小时" + m + "分" + s + "秒";
        if (m > 0) return m + "分" + s + "秒";
        return s + "秒";
    }

    public static int getYear(long millis) {
        return calendar(millis).get(Calendar.YEAR);
    }

    /** 1–12. */
    public static int getMonth(long millis) {
        return calendar(millis).get(Calendar.MONTH) + 1;
    }

    /** Day of the month, 1–31. */
    public static int getDay(long millis) {
        return calendar(millis).get(Calendar.DAY_OF_MONTH);
    }
}
