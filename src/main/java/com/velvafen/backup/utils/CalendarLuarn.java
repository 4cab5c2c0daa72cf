/*
 * Holds one instant both as a solar date, read from the default Calendar, and as the matching
 * lunar date from CalendarHelper.solarToLunar, all computed once in the constructor. Only the
 * lunar year has accessors.
 */
package com.velvafen.backup.utils;

import java.util.Calendar;

public class CalendarLuarn {

    private Calendar calendar 	= null;
    private int    lYear 		= 0;	/* 农历年*/
    private int 	  lMonth 		= 0;	/* 农历月*/
    private int    lDay 			= 0;	/* 农历日*/
    private boolean isLeap 		= false;/* 是否是闰月*/
    private int 	  sYear 		= 0;	/* 阳历年*/
    private int 	  sMonth  		= 0;	/* 阳历月(0-11)*/
    private int 	  sDay  		= 0;	/* 阳历日*/
    private int csMonth = 0; /* 阳历月(1-12)*/

    public CalendarLuarn(long times) {
        calendar = Calendar.getInstance();
        calendar.setTimeInMillis(times);
        sYear = calendar.get(Calendar.YEAR);
        sMonth = calendar.get(Calendar.MONTH);
        // solarToLunar takes a 1-based month, so csMonth keeps Calendar's 0-based month plus one.
        csMonth = sMonth + 1;
        sDay = calendar.get(Calendar.DAY_OF_MONTH);
        int[] lunarCalendar = CalendarHelper.solarToLunar(sYear, csMonth, sDay);
        lYear 	= lunarCalendar[0];
        lMonth 	= lunarCalendar[1];
        lDay 	= lunarCalendar[2];
        isLeap 	= lunarCalendar[3] == 1 ? true : false;
    }

    public int getlYear() {
        return lYear;
    }

    public void setlYear(int lYear) {
        this.lYear = lYear;
    }
}
