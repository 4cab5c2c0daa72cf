/*
 * Plain value holder for a month number, two flags named isLuarn and isLeap, and a display string.
 * The three-argument constructor leaves isLeap false; only the four-argument constructor or
 * setLeap sets it to true.
 */
package com.velvafen.backup.bean;

import com.jie.tool.util.StringUtil;

public class SelectMonth {
    private int month;
    private boolean isLuarn;
    private boolean isLeap = false;
    /**
     * Starts as StringUtil.EMPTY, but both constructors overwrite it with their argument, which
     * may be null.
     */
    private String monthString = StringUtil.EMPTY;

    public SelectMonth(int month, boolean isLuarn, String monthString) {
        super();
        this.month = month;
        this.isLuarn = isLuarn;
        this.monthString = monthString;
    }

    /**
     * Same as the three-argument constructor but also takes isLeap, so it is the only constructor
     * that can create an instance with the leap flag set.
     */
    public SelectMonth(int month, boolean isLuarn, boolean isLeap, String monthString) {
        super();
        this.month = month;
        this.isLuarn = isLuarn;
        this.isLeap = isLeap;
        this.monthString = monthString;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public boolean isLuarn() {
        return isLuarn;
    }

    public void setLuarn(boolean isLuarn) {
        this.isLuarn = isLuarn;
    }

    public boolean isLeap() {
        return isLeap;
    }

    public void setLeap(boolean isLeap) {
        this.isLeap = isLeap;
    }

    public String getMonthString() {
        return monthString;
    }

    public void setMonthString(String monthString) {
        this.monthString = monthString;
    }

    @Override
    public String toString() {
        return "SelectMonth [month=" + month + ", isLuarn=" + isLuarn + ", isLeap=" + isLeap + ", monthString="
                + monthString + "]";
    }
}
