package com.belvinex.pailide.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date conversions between the server's epoch seconds (as text), formatted dates and Date.
 */
public class DateUtils {

    /** The full format used for server times. */
    public static final String FULL_PATTERN = "yyyy-MM-dd HH:mm:ss";
    private static final String DAY_PATTERN = "yyyy-MM-dd";
    private static final String SHORT_PATTERN = "MM-dd HH:mm";

    private static SimpleDateFormat format(String pattern) {
        return new SimpleDateFormat(TextUtils.isEmpty(pattern) ? FULL_PATTERN : pattern, Locale.CHINA);
    }

    private static long toMillis(String seconds) {
        return Long.parseLong(seconds.trim()) * 1000L;
    }

    /**
     * Epoch seconds as text to "yyyy-MM-dd HH:mm:ss"; "" when it is not a number.
     */
    public static String timeToDate(String seconds) {
        try {
            return format(FULL_PATTERN).format(new Date(toMillis(seconds)));
        } catch (NumberFormatException | NullPointerException e) {
            return "";
        }
    }

    /**
     * Epoch seconds as text to the short label "MM-dd HH:mm"; "" when it is not a number.
     */
    public static String timeDate(String seconds) {
        try {
            return format(SHORT_PATTERN).format(new Date(toMillis(seconds)));
        } catch (NumberFormatException | NullPointerException e) {
            return "";
        }
    }

    /**
     * Parses a formatted date; an empty pattern means "yyyy-MM-dd HH:mm:ss". Never null: text
     * that does not parse gives the current time.
     */
    public static Date parseServerTime(String date, String pattern) {
        if (!TextUtils.isEmpty(date)) {
            try {
                return format(pattern).parse(date);
            } catch (ParseException e) {
                LogUtils.e("DateUtils", "parseServerTime: " + e.getMessage());
            }
        }
        return new Date();
    }

    /**
     * Formatted date to epoch seconds as text (the form timeDate takes); "" when it does not
     * parse.
     */
    public static String getTime(String date, String pattern) {
        if (TextUtils.isEmpty(date)) {
            return "";
        }
        try {
            return String.valueOf(format(pattern).parse(date).getTime() / 1000L);
        } catch (ParseException e) {
            return "";
        }
    }

    /**
     * The day of date as "yyyy-MM-dd".
     */
    public static String time1(Date date) {
        return format(DAY_PATTERN).format(date);
    }

    /**
     * date moved by the given number of days (negative for earlier days). With startOfDay the
     * result is the start (00:00:00) of that day, otherwise it keeps the time of day.
     */
    public static Date dateAdd(Date date, int days, boolean startOfDay) throws ParseException {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.DAY_OF_MONTH, days);
        Date result = calendar.getTime();
        if (startOfDay) {
            SimpleDateFormat dayFormat = format(DAY_PATTERN);
            result = dayFormat.parse(dayFormat.format(result));
        }
        return result;
    }

    public static String dateToString(Date date, String pattern) {
        return format(pattern).format(date);
    }
}
