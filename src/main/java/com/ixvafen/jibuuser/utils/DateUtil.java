package com.ixvafen.jibuuser.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date helpers. Day strings are "yyyy-MM-dd", times "yyyy-MM-dd HH:mm:ss". Weeks run Monday to
 * Sunday, months are 1-based. Nothing here throws a checked exception: a string that does not
 * parse gives null from stringToDate.
 */
public class DateUtil {

    private static final String DAY = "yyyy-MM-dd";
    private static final String TIME = "yyyy-MM-dd HH:mm:ss";

    public static String dateToString(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /**
     * Parses from the start of the string, so trailing text (a time after a day) is ignored.
     * Returns null when the string does not parse.
     */
    public static Date stringToDate(String date, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(date);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * Reads a "yyyy-MM-dd" day (a time after it is ignored) and writes it with the given pattern.
     */
    public static String stringToString(String date, String pattern) {
        return dateToString(stringToDate(date, DAY), pattern);
    }

    /**
     * Today as "yyyy-MM-dd".
     */
    public static String getYearMonthDay() {
        return dateToString(new Date(), DAY);
    }

    public static int getYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    /**
     * The current month, 1 to 12.
     */
    public static int getMonth() {
        return Calendar.getInstance().get(Calendar.MONTH) + 1;
    }

    public static int getDay() {
        return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    }

    /**
     * The weekday of the date: 1 Sunday, 2 Monday ... 7 Saturday. In a calendar grid that starts
     * on Sunday, day 1 of a month is preceded by getWeek(first day) - 1 empty cells.
     */
    public static int getWeek(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.get(Calendar.DAY_OF_WEEK);
    }

    /**
     * The number of days of a month (month 1 to 12).
     */
    public static int calculateDaysInMonth(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**
     * Monday of the current week.
     */
    public static String getWeekStart() {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, -((calendar.get(Calendar.DAY_OF_WEEK) + 5) % 7));
        return format(calendar);
    }

    /**
     * Sunday of the current week.
     */
    public static String getWeekEnd() {
        Calendar calendar = parse(getWeekStart());
        calendar.add(Calendar.DATE, 6);
        return format(calendar);
    }

    public static String getMonthStart() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        return format(calendar);
    }

    public static String getMonthEnd() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        return format(calendar);
    }

    public static String getYearStart() {
        return getYear() + "-01-01";
    }

    public static String getYearEnd() {
        return getYear() + "-12-31";
    }

    /**
     * The day seven days after the given one.
     */
    public static String getNextWeekDate(String date) {
        return addDays(date, 7);
    }

    /**
     * The day seven days before the given one.
     */
    public static String getPreWeekDate(String date) {
        return addDays(date, -7);
    }

    /**
     * The first day of the month after the given day's month.
     */
    public static String getNextMonthStart(String date) {
        return monthStart(date, 1);
    }

    /**
     * The last day of the month after the given day's month.
     */
    public static String getNextMonthEnd(String date) {
        return monthEnd(date, 1);
    }

    public static String getPreMonthStart(String date) {
        return monthStart(date, -1);
    }

    public static String getPreMonthEnd(String date) {
        return monthEnd(date, -1);
    }

    /**
     * January 1 of the year after the given day's year.
     */
    public static String getNextYearStart(String date) {
        return (parse(date).get(Calendar.YEAR) + 1) + "-01-01";
    }

    /**
     * December 31 of the year after the given day's year.
     */
    public static String getNextYearEnd(String date) {
        return (parse(date).get(Calendar.YEAR) + 1) + "-12-31";
    }

    public static String getPreYearStart(String date) {
        return (parse(date).get(Calendar.YEAR) - 1) + "-01-01";
    }

    public static String getPreYearEnd(String date) {
        return (parse(date).get(Calendar.YEAR) - 1) + "-12-31";
    }

    /**
     * The part of the day for a greeting: 早上 before 9, 上午 before 12, 中午 before 14, 下午
     * before 18, 晚上 after.
     */
    public static String getShichen() {
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        if (hour < 9) {
            return "早上";
        } else if (hour < 12) {
            return "上午";
        } else if (hour < 14) {
            return "中午";
        } else if (hour < 18) {
            return "下午";
        }
        return "晚上";
    }

    /**
     * Whole minutes from start to end, both "yyyy-MM-dd HH:mm:ss".
     */
    public static long getTimeCha(String start, String end) {
        return (stringToDate(end, TIME).getTime() - stringToDate(start, TIME).getTime()) / 60000;
    }

    /**
     * A "yyyy-MM-dd HH:mm:ss" time as how long ago it was: 刚刚, N分钟前, N小时前, N天前 (under 30
     * days), else its day. A string that does not parse is returned as it is.
     */
    public static String convertTimeToFormat(String time) {
        Date date = stringToDate(time, TIME);
        if (date == null) {
            return time;
        }
        long seconds = (System.currentTimeMillis() - date.getTime()) / 1000;
        if (seconds < 60) {
            return "刚刚";
        } else if (seconds < 3600) {
            return seconds / 60 + "分钟前";
        } else if (seconds < 86400) {
            return seconds / 3600 + "小时前";
        } else if (seconds < 30 * 86400L) {
            return seconds / 86400 + "天前";
        }
        return dateToString(date, DAY);
    }

    private static Calendar parse(String date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(stringToDate(date, DAY));
        return calendar;
    }

    private static String format(Calendar calendar) {
        return dateToString(calendar.getTime(), DAY);
    }

    private static String addDays(String date, int days) {
        Calendar calendar = parse(date);
        calendar.add(Calendar.DATE, days);
        return format(calendar);
    }

    private static String monthStart(String date, int months) {
        Calendar calendar = parse(date);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.add(Calendar.MONTH, months);
        return format(calendar);
    }

    private static String monthEnd(String date, int months) {
        Calendar calendar = parse(date);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.add(Calendar.MONTH, months);
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        return format(calendar);
    }
}
