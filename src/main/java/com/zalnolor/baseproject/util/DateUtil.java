package com.zalnolor.baseproject.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Dates as the screens show and send them. Days are DATE_PATTERN, moments DATE_TIME_PATTERN,
 * months MONTH_PATTERN and weeks "begin--end" (Monday to Sunday) in WEEK_PATTERN.
 * Parsing reads the leading part of a string, so a date-time also parses as a date.
 */
public class DateUtil {

    public static final String DATE_PATTERN = "yyyy-MM-dd";
    public static final String DATE_TIME_PATTERN = "yyyy-MM-dd HH:mm:ss";
    public static final String MONTH_PATTERN = "yyyy-MM";
    /** Ten characters, so a week title is begin (0-10), "--", end (12-22). */
    public static final String WEEK_PATTERN = "yyyy.MM.dd";
    private static final String WEEK_SEPARATOR = "--";

    private static String format(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    private static Date parse(String text, String pattern) throws ParseException {
        if (text == null) {
            throw new ParseException("null", 0);
        }
        return new SimpleDateFormat(pattern, Locale.CHINA).parse(text.trim());
    }

    private static String addDays(String date, int days) throws ParseException {
        Calendar cal = Calendar.getInstance();
        cal.setTime(parse(date, DATE_PATTERN));
        cal.add(Calendar.DAY_OF_MONTH, days);
        return format(cal.getTime(), DATE_PATTERN);
    }

    private static String addMonths(String month, int months) throws ParseException {
        Calendar cal = Calendar.getInstance();
        cal.setTime(parse(month, MONTH_PATTERN));
        cal.add(Calendar.MONTH, months);
        return format(cal.getTime(), MONTH_PATTERN);
    }

    /** Monday 00:00 of the week holding date. */
    private static Calendar weekBegin(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        int offset = (cal.get(Calendar.DAY_OF_WEEK) + 5) % 7; // days since Monday
        cal.add(Calendar.DAY_OF_MONTH, -offset);
        return cal;
    }

    private static String weekTitle(Date date) {
        Calendar begin = weekBegin(date);
        Calendar end = (Calendar) begin.clone();
        end.add(Calendar.DAY_OF_MONTH, 6);
        return format(begin.getTime(), WEEK_PATTERN) + WEEK_SEPARATOR + format(end.getTime(), WEEK_PATTERN);
    }

    /** Now, DATE_TIME_PATTERN. */
    public static String getNow() {
        return format(new Date(), DATE_TIME_PATTERN);
    }

    /** Today, DATE_PATTERN. */
    public static String getNowDate() {
        return format(new Date(), DATE_PATTERN);
    }

    /** This month, MONTH_PATTERN. */
    public static String getNowMonth() {
        return format(new Date(), MONTH_PATTERN);
    }

    /** This week's title. */
    public static String getNowWeek() {
        return weekTitle(new Date());
    }

    /** This year, "yyyy". */
    public static String getYearDate() {
        return format(new Date(), "yyyy");
    }

    /** This month's number, "MM". */
    public static String getMonthDate() {
        return format(new Date(), "MM");
    }

    /** date re-written from one pattern to another; date itself if it does not parse. */
    public static String ChangeDatePattern(String date, String fromPattern, String toPattern) {
        try {
            return format(parse(date, fromPattern), toPattern);
        } catch (ParseException e) {
            return date;
        }
    }

    /** The day before date. */
    public static String getBeforeDate(String date) throws ParseException {
        return addDays(date, -1);
    }

    /** The day days before date. */
    public static String getBeforeDate(String date, int days) throws ParseException {
        return addDays(date, -days);
    }

    /** The day after date. */
    public static String getAfterDate(String date) throws ParseException {
        return addDays(date, 1);
    }

    public static String getBeforeMonth(String month) throws ParseException {
        return addMonths(month, -1);
    }

    public static String getAfterMonth(String month) throws ParseException {
        return addMonths(month, 1);
    }

    /** First day of month, DATE_PATTERN. */
    public static String getMonthBeginDate(String month) throws ParseException {
        return format(parse(month, MONTH_PATTERN), DATE_PATTERN);
    }

    /** Last day of month, DATE_PATTERN. */
    public static String getMonthEndDate(String month) throws ParseException {
        Calendar cal = Calendar.getInstance();
        cal.setTime(parse(month, MONTH_PATTERN));
        cal.set(Calendar.DAY_OF_MONTH, cal.getActualMaximum(Calendar.DAY_OF_MONTH));
        return format(cal.getTime(), DATE_PATTERN);
    }

    /** True if month (or a date in it) lies after this month; false if it does not parse. */
    public static boolean isGreaterMonth(String month) {
        try {
            return parse(month, MONTH_PATTERN).after(parse(getNowMonth(), MONTH_PATTERN));
        } catch (ParseException e) {
            return false;
        }
    }

    /** Title of the week before the one beginning at week (a title or its begin date). */
    public static String getBeforeWeek(String week) throws ParseException {
        Calendar cal = weekBegin(parse(week, WEEK_PATTERN));
        cal.add(Calendar.DAY_OF_MONTH, -7);
        return weekTitle(cal.getTime());
    }

    /** Title of the week after the one beginning at week (a title or its begin date). */
    public static String getAfterWeek(String week) throws ParseException {
        Calendar cal = weekBegin(parse(week, WEEK_PATTERN));
        cal.add(Calendar.DAY_OF_MONTH, 7);
        return weekTitle(cal.getTime());
    }

    /** True if the week lies after this week; false if it does not parse. */
    public static boolean isGreaterWeek(String week) {
        try {
            return weekBegin(parse(week, WEEK_PATTERN)).after(weekBegin(new Date()));
        } catch (ParseException e) {
            return false;
        }
    }

    /**
     * 1 if time1 is later than time2, -1 if earlier, 0 if equal or either does not parse
     * (DATE_TIME_PATTERN).
     */
    public static int compareTime(String time1, String time2) {
        try {
            return Integer.signum(parse(time1, DATE_TIME_PATTERN).compareTo(parse(time2, DATE_TIME_PATTERN)));
        } catch (ParseException e) {
            return 0;
        }
    }

    /** Minutes from time (DATE_TIME_PATTERN) until now; Long.MAX_VALUE if it does not parse. */
    public static long compareTime(String time) {
        try {
            return (System.currentTimeMillis() - parse(time, DATE_TIME_PATTERN).getTime()) / 60000L;
        } catch (ParseException e) {
            return Long.MAX_VALUE;
        }
    }

    /** A Unix time stamp (milliseconds; ten digits or fewer read as seconds) as DATE_TIME_PATTERN. */
    public static String stampToDate(String stamp) {
        long value = Long.parseLong(stamp.trim());
        if (value < 10000000000L) {
            value *= 1000L;
        }
        return format(new Date(value), DATE_TIME_PATTERN);
    }

    /** text parsed with pattern; null if it does not parse. */
    public static Date stringToDate(String text, String pattern) {
        try {
            return parse(text, pattern);
        } catch (ParseException e) {
            return null;
        }
    }
}
