package com.velvafen.backup.bean;

import android.text.format.DateUtils;

import com.velvafen.backup.utils.BirthdayUtil;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;

/**
 * A birthday: month 1-12, isLunar 0 for a solar date, sex 1 for a girl. year is null when unknown.
 * nearBirthday (the next one, millis) and afterDay (days until it) are set by init().
 */
public class Birthday implements Serializable {
    private String id;
    private String name;
    private String phone;
    private int sex;
    private Integer year;
    private int month;
    private int day;
    private int isLunar;
    /**
     * Boxed like year, but false until set, so callers that take a boolean can unbox it.
     */
    private Boolean leapMonth = false;
    private long nearBirthday;
    private int afterDay;

    /**
     * Sets nearBirthday through BirthdayUtil, then afterDay as the calendar days from today to it;
     * today is read from Calendar, the clock BirthdayUtil reads.
     */
    public void init() {
        BirthdayUtil.getBirthDayTime(this);
        long millis = startOfDay(nearBirthday) - startOfDay(Calendar.getInstance().getTimeInMillis());
        afterDay = (int) Math.round((double) millis / DateUtils.DAY_IN_MILLIS);
    }

    private static long startOfDay(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public Integer getYear() {
        return year;
    }

    public void setYear(Integer year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public int getIsLunar() {
        return isLunar;
    }

    public void setIsLunar(int isLunar) {
        this.isLunar = isLunar;
    }

    public Boolean getLeapMonth() {
        return leapMonth;
    }

    public void setLeapMonth(Boolean leapMonth) {
        this.leapMonth = leapMonth;
    }

    public void setNearBirthday(long nearBirthday) {
        this.nearBirthday = nearBirthday;
    }

    public void setNearBirthday(Date nearBirthday) {
        this.nearBirthday = nearBirthday.getTime();
    }

    public int getAfterDay() {
        return afterDay;
    }
}
