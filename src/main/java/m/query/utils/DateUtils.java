/*
 * Converts between Calendar objects, formatted text and epoch times, using the device's default
 * locale and time zone. Each call builds its own SimpleDateFormat, so no formatter is shared
 * between threads.
 */
package m.query.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * <h2>日期工具</h2>
 */
public class DateUtils {

    private static DateUtils dateUtils;

    private DateUtils() {
    }

    public static synchronized DateUtils instance() {
        if (dateUtils == null)
            dateUtils = new DateUtils();

        return dateUtils;
    }

    /**
     * <h3>常用日期格式</h3>
     */
    public enum DatePattern {
        /**
         * Pattern strings for SimpleDateFormat; pass getValue() to parse or toString.
         */
        ONLY_DAY("yyyy-MM-dd"),
        ALL_TIME("yyyy-MM-dd HH:mm:ss");

        final String value;

        DatePattern(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    /**
     * 当前时间
     */
    public Calendar now() {
        return Calendar.getInstance();
    }

    /**
     * 按格式解析, 为 null 或无法解析时返回 null
     */
    public Calendar parse(String text, String pattern) {
        if (text == null)
            return null;

        try {
            Calendar calendar = Calendar.getInstance();
            // The parsed Date is copied into a fresh Calendar in the default time zone. Text that
            // does not match the pattern gives null through the catch.
            calendar.setTime(new SimpleDateFormat(pattern, Locale.getDefault()).parse(text));
            return calendar;
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * 由毫秒数得到时间
     */
    public Calendar parse(long timeInMillis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeInMillis);
        return calendar;
    }

    /**
     * 按格式输出
     */
    public String toString(Calendar calendar, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(calendar.getTime());
    }

    /**
     * 当前 Unix 时间, 秒
     */
    public long time() {
        // Integer division drops the milliseconds, e.g. 1500 ms gives 1 second.
        return System.currentTimeMillis() / 1000;
    }

    /**
     * 当前时间, 毫秒
     */
    public long timeInMillis() {
        return System.currentTimeMillis();
    }
}
