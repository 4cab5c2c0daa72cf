/*
 * Computes the next occurrence of a yearly birthday, counted from local midnight today, and stores
 * it on the Birthday through setNearBirthday. Solar birthdays are placed directly on the default
 * Calendar, and 2/29 becomes 2/28 in years that are not leap years. Lunar birthdays are compared
 * against today's lunar date from CalendarHelper.solarToLunar and then converted back with
 * lunarToSolar. A birthday that falls today counts as upcoming, not past. Birthday months are
 * 1-based, which is why one is subtracted before setting Calendar.MONTH.
 */
package com.velvafen.backup.utils;

import com.velvafen.backup.bean.Birthday;

import java.util.Calendar;

public class BirthdayUtil {

    public static void getBirthDayTime(Birthday mBirthday) {

        //判断是否是阳历
        if (mBirthday.getIsLunar() == 0) {
            //判断是否是2月29日
            if (mBirthday.getMonth() == 2 && mBirthday.getDay() == 29) {
                // Example: on 2023-05-10 a 2/29 birthday has month index 1, which is below 4, so
                // the last branch targets 2024, a leap year, giving 2024-02-29 00:00. From
                // 2024-05-10 the target year 2025 is not a leap year, so the result is 2025-02-28.
                Calendar calendar = Calendar.getInstance();
                //去除时分秒
                calendar.set(Calendar.HOUR_OF_DAY, 0);
                calendar.set(Calendar.MINUTE, 0);
                calendar.set(Calendar.SECOND, 0);
                calendar.set(Calendar.MILLISECOND, 0);
                int nowYear = calendar.get(Calendar.YEAR);
                int nowMonth = calendar.get(Calendar.MONTH);
                int nowDay = calendar.get(Calendar.DAY_OF_MONTH);
                // Three cases decide the year: a later month stays in this year, the same month
                // depends on the day, and an earlier month moves to next year.
                if (mBirthday.getMonth() - 1 > nowMonth) {
                    //大于当前月份的可以直接使用
                    calendar.set(Calendar.MONTH, mBirthday.getMonth() - 1);
                    //判断是否闰年
                    if (CalendarHelper.isLeapYear(nowYear)) {
                        calendar.set(Calendar.DATE, 29);
                    } else {
                        //不闰年28号
                        calendar.set(Calendar.DATE, 28);
                    }
                } else if (mBirthday.getMonth() - 1 == nowMonth) {//等于当前月份的
                    //判断是否在今天之前
                    if (mBirthday.getDay() >= nowDay) {
                        //不在今天之前可以直接使用
                        calendar.set(Calendar.MONTH, mBirthday.getMonth() - 1);
                        if (CalendarHelper.isLeapYear(nowYear)) {
                            calendar.set(Calendar.DATE, 29);
                        } else {
                            calendar.set(Calendar.DATE, 28);
                        }
                    } else {
                        //在今天之前,取下一年,先加一年
                        calendar.set(Calendar.YEAR, nowYear + 1);
                        calendar.set(Calendar.MONTH, mBirthday.getMonth() - 1);
                        // The leap test uses the target year, not the current one, because the
                        // date lands in nowYear + 1.
                        if (CalendarHelper.isLeapYear(nowYear + 1)) {
                            calendar.set(Calendar.DATE, 29);
                        } else {
                            calendar.set(Calendar.DATE, 28);
                        }
                    }
                } else {//小于当前月份的
                    //取下一年的日期
                    calendar.set(Calendar.YEAR, nowYear + 1);
                    calendar.set(Calendar.MONTH, mBirthday.getMonth() - 1);
                    //判断是否闰年
                    if (CalendarHelper.isLeapYear(nowYear + 1)) {
                        calendar.set(Calendar.DATE, 29);
                    } else {
                        calendar.set(Calendar.DATE, 28);
                    }
                }
                mBirthday.setNearBirthday(calendar.getTimeInMillis());
            } else {
                Calendar calendar = Calendar.getInstance();
                //去除时分秒
                calendar.set(Calendar.HOUR_OF_DAY, 0);
                calendar.set(Calendar.MINUTE, 0);
                calendar.set(Calendar.SECOND, 0);
                calendar.set(Calendar.MILLISECOND, 0);
                int nowYear = calendar.get(Calendar.YEAR);
                int nowMonth = calendar.get(Calendar.MONTH);
                int nowDay = calendar.get(Calendar.DAY_OF_MONTH);
                // Example: on 2023-05-10 a 5/8 birthday is in the same month but 8 < 10, so the
                // year becomes 2024 and the result is 2024-05-08 00:00. A 5/10 birthday would give
                // 2023-05-10.
                if (mBirthday.getMonth() - 1 > nowMonth) {
                    //大于当前月份的可以直接使用
                    calendar.set(Calendar.MONTH, mBirthday.getMonth() - 1);
                    // MONTH and DATE are both set before the time is read, so Calendar resolves
                    // them together. Today's day of month therefore never mixes with the new
                    // month, for example a 31st combined with February.
                    calendar.set(Calendar.DATE, mBirthday.getDay());
                } else if (mBirthday.getMonth() - 1 == nowMonth) {//等于当前月份的
                    //判断是否在今天之前
                    if (mBirthday.getDay() >= nowDay) {
                        //不在今天之前可以直接使用
                        calendar.set(Calendar.MONTH, mBirthday.getMonth() - 1);
                        calendar.set(Calendar.DATE, mBirthday.getDay());
                    } else {
                        //在今天之前,取下一年,先加一年
                        calendar.set(Calendar.YEAR, nowYear + 1);
                        calendar.set(Calendar.MONTH, mBirthday.getMonth() - 1);
                        calendar.set(Calendar.DATE, mBirthday.getDay());
                    }
                } else {//小于当前月份的
                    //取下一年的日期
                    calendar.set(Calendar.YEAR, nowYear + 1);
                    calendar.set(Calendar.MONTH, mBirthday.getMonth() - 1);
                    calendar.set(Calendar.DATE, mBirthday.getDay());
                }
                mBirthday.setNearBirthday(calendar.getTimeInMillis());
            }

        } else {

            Calendar CurrentCal = Calendar.getInstance();
            // 去除时分秒
            CurrentCal.set(Calendar.HOUR_OF_DAY, 0);
            CurrentCal.set(Calendar.MINUTE, 0);
            CurrentCal.set(Calendar.SECOND, 0);
            CurrentCal.set(Calendar.MILLISECOND, 0);
            int currentYear = CurrentCal.get(Calendar.YEAR);
            int currentMonth = CurrentCal.get(Calendar.MONTH);
            int currentDay = CurrentCal.get(Calendar.DAY_OF_MONTH);
            // solarToLunar takes a 1-based month; indexes 0-3 of the result are lunar year, month,
            // day and 1 when today is in the leap month.
            int[] lunar = CalendarHelper.solarToLunar(currentYear , currentMonth+1, currentDay);
            int ncurrentYear = lunar[0];
            int ncurrentMonth = lunar[1];
            int ncurrentDay = lunar[2];

            // 农历小月没有30日，按29日比较
            int day = mBirthday.getDay();
            // getlMonthNormalDays is asked about the current lunar year, so the 29-day
            // substitution reflects this year's month length. It is applied both to the day
            // comparison and to this year's conversion.
            if (mBirthday.getDay() == 30 && CalendarHelper.getlMonthNormalDays(ncurrentYear, mBirthday.getMonth()) < 30) {
                day = 29;
            }

            //大于当前月份
            if (mBirthday.getMonth() > ncurrentMonth) {
                Calendar calendar = CalendarHelper.lunarToSolar(ncurrentYear, mBirthday.getMonth(), day, false);
                mBirthday.setNearBirthday(calendar.getTime());
            } else if (mBirthday.getMonth() == ncurrentMonth && lunar[3] == 0) {
                // Example: on lunar 8/15 a birthday of 8/20 gives 20 >= 15, so it is converted in
                // this lunar year. A birthday of 8/10 goes to the next lunar year.
                if (day >= ncurrentDay) {
                    Calendar calendar = CalendarHelper.lunarToSolar(ncurrentYear, mBirthday.getMonth(), day, false);
                    mBirthday.setNearBirthday(calendar.getTime());
                } else {
                    // The next-year conversions pass the birthday's own day, because the 29-day
                    // check above only looked at this year's month.
                    Calendar calendar = CalendarHelper.lunarToSolar(ncurrentYear + 1, mBirthday.getMonth(), mBirthday.getDay(), false);
                    mBirthday.setNearBirthday(calendar.getTime());
                }
            } else {
                Calendar calendar = CalendarHelper.lunarToSolar(ncurrentYear + 1, mBirthday.getMonth(), mBirthday.getDay(), false);
                mBirthday.setNearBirthday(calendar.getTime());

            }
        }
    }
}
