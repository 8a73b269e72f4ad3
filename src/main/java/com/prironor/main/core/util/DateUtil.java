/*
 * Date and time helpers. They format the current moment with fixed patterns, turn server date text
 * into yyyy-MM-dd, and count the days between two dates. Every formatting or parsing step builds
 * its own SimpleDateFormat with the China locale.
 */
package com.prironor.main.core.util;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * 日期时间工具
 */
public class DateUtil {

    public static final String FORMAT_DATE = "yyyy-MM-dd";
    public static final String FORMAT_TIME = "HH:mm";
    public static final String FORMAT_DATE_TIME = "yyyy-MM-dd HH:mm:ss";

    /**
     * A new formatter is built on each call because SimpleDateFormat is not thread-safe.
     */
    private static String format(String pattern, Date date) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    //region 当前时间
    /**
     * 当前日期 yyyy-MM-dd
     */
    public static String getCurrentDate() {
        return format(FORMAT_DATE, new Date());
    }

    /**
     * 当前时间 HH:mm
     */
    public static String getCurrentTime() {
        return format(FORMAT_TIME, new Date());
    }

    /**
     * 当前日期时间 yyyy-MM-dd HH:mm:ss
     */
    public static String getNowTime() {
        return format(FORMAT_DATE_TIME, new Date());
    }

    /**
     * 当前日期时间 yyyy-MM-dd HH:mm（标签打印）
     */
    public static String getCurrentTimeStr() {
        return format("yyyy-MM-dd HH:mm", new Date());
    }

    /**
     * 当前毫秒数
     */
    public static long getCurrentTimeMS() {
        return System.currentTimeMillis();
    }
    //endregion

    //region 转换
    /**
     * yyyy-MM-dd HH:mm:ss 文本转为 Date
     */
    public static Date parseDate(String date) throws ParseException {
        // Throws ParseException unless the text begins with a full date and time. Text that
        // follows the parsed part is ignored.
        return new SimpleDateFormat(FORMAT_DATE_TIME, Locale.CHINA).parse(date);
    }

    /**
     * 服务器日期（yyyy-MM-dd... 或 /Date(毫秒)/）转为 yyyy-MM-dd
     */
    public static String formatDate(String date) {
        if (TextUtils.isEmpty(date)) return "";
        if (date.startsWith("/Date(")) {
            // Keeps the digits after "/Date(" up to the first non-digit. "/Date(86400000+0800)/"
            // yields 86400000; the offset is dropped and the device time zone is used to format
            // it.
            String millis = date.substring(6).replaceAll("[^0-9].*$", "");
            return format(FORMAT_DATE, new Date(Long.parseLong(millis)));
        }
        // Other text keeps only its first ten characters, the yyyy-MM-dd part; shorter text is
        // returned unchanged.
        return date.length() > 10 ? date.substring(0, 10) : date;
    }

    /**
     * 两个 yyyy-MM-dd 日期相差的天数；日期无法解析时为 0
     */
    public static long getDateBetween(String beginDate, String endDate) {
        SimpleDateFormat format = new SimpleDateFormat(FORMAT_DATE, Locale.CHINA);
        try {
            long millis = format.parse(endDate).getTime() - format.parse(beginDate).getTime();
            // toDays truncates toward zero; an end date before the begin date gives a negative
            // count.
            return TimeUnit.MILLISECONDS.toDays(millis);
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
    }
    //endregion
}
