package com.dortanor.tuliao.common.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date text to and from epoch milliseconds.
 */
public class DateUtil {
    public static String dateToString(String pattern, long millis) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }

    /**
     * Formats a Long, a Date or a text of milliseconds; anything else gives "".
     */
    public static String objectDateToString(String pattern, Object date) {
        if (date instanceof Date) {
            return new SimpleDateFormat(pattern, Locale.CHINA).format((Date) date);
        }
        if (date instanceof Number) {
            return dateToString(pattern, ((Number) date).longValue());
        }
        try {
            return dateToString(pattern, Long.parseLong(String.valueOf(date)));
        } catch (NumberFormatException e) {
            return "";
        }
    }

    /**
     * @return the epoch milliseconds of the text, or 0 when it doesn't fit the pattern
     */
    public static long stringDateToMillis(String pattern, String date) {
        if (date == null) {
            return 0;
        }
        try {
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(date).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    public static long getMonthBegin(long millis) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);
        c.set(Calendar.DAY_OF_MONTH, 1);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    public static long getMonthEnd(long millis) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(getMonthBegin(millis));
        c.add(Calendar.MONTH, 1);
        return c.getTimeInMillis() - 1;
    }

    /**
     * Whole days from the day of a "yyyy-MM-dd HH:mm:ss" time to today, as text ("-1" when the
     * time can't be read).
     */
    public static String getTwoDay(String time) {
        long then = stringDateToMillis("yyyy-MM-dd", time == null ? null : time.split(" ")[0]);
        if (then == 0) {
            return "-1";
        }
        long today = stringDateToMillis("yyyy-MM-dd", dateToString("yyyy-MM-dd", System.currentTimeMillis()));
        return String.valueOf(Math.round((today - then) / (24 * 3600 * 1000.0)));
    }
}
