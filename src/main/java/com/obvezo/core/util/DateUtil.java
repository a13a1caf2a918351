/*
 * Converts between epoch milliseconds and display strings through shared SimpleDateFormat fields:
 * plain dates and date-times, an English ctime form taking seconds, and a relative label chosen by
 * comparing the time with the current clock.
 */
package com.obvezo.core.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {
    /**
     * Every formatter except ctimeFormat uses the default locale and time zone, and each is a
     * single instance shared by all callers.
     */
    public static SimpleDateFormat dateMinuteFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    public static SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
    public static SimpleDateFormat monthDayTimeFormat = new SimpleDateFormat("MM-dd HH:mm");
    public static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    public static SimpleDateFormat ctimeFormat = new SimpleDateFormat("EEE MMM dd HH:mm:ss Z yyyy", Locale.ENGLISH);
    public static SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * Returns local midnight of the given yyyy-MM-dd day in milliseconds, or 0 when the text
     * cannot be parsed.
     */
    public static long parseDate(String date) {
        try {
            return dateFormat.parse(date).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    public static String formatDate(long time) {
        return dateFormat.format(time);
    }

    public static String formatDateTime(long time) {
        return dateTimeFormat.format(time);
    }

    /**
     * 格式化ctime的时间显示
     *
     * @param ctime 时间，单位：秒
     * @return 英文格式（EEE MMM dd HH:mm:ss Z yyyy）的时间显示
     */
    public static String formatCtime(long ctime) {
        // Converts the seconds argument to the milliseconds Date expects, e.g. 1 becomes 1000.
        ctime *= 1000;
        Date date = new Date(ctime);
        // Re-applies the same pattern the field was created with, so the output stays in that form
        // even if another caller changed the shared instance's pattern.
        ctimeFormat.applyPattern("EEE MMM dd HH:mm:ss Z yyyy");
        return ctimeFormat.format(date);
    }


    /**
     * 使用人性化的时间显示
     *
     * @param time 时间单位：毫秒
     * @return 格式化后的时间显示
     */
    public static CharSequence formatFriendlyTime(long time) {
        Date date = new Date(time);
        long now = System.currentTimeMillis();
        Date nowDate = new Date(now);
        // Whole minutes elapsed, truncated by integer division; a time in the future gives a
        // negative value.
        long timeDiff = (now - time) / 60000;
        // Day, month and year differences are taken field by field, so the 31st of one month and
        // the 1st of the next give monthDiff 1 and fall to the month-day branch rather than
        // "yesterday".
        long nowDiff = nowDate.getDate() - date.getDate();
        long monthDiff = nowDate.getMonth() - date.getMonth();
        long yearDiff = nowDate.getYear() - date.getYear();
        if (yearDiff == 0 && monthDiff == 0 && nowDiff == 0) {
            // Within the same calendar day: 5 minutes or less, including future times, shows "just
            // now", up to 30 shows the minute count, later shows today with HH:mm.
            if (timeDiff <= 5) {
                return "刚刚";
            } else if (timeDiff <= 30) {
                return timeDiff + " 分钟前";
            } else {
                String timeStr = timeFormat.format(date);
                return "今天 " + timeStr;
            }

        } else if (yearDiff == 0 && monthDiff == 0 && nowDiff == 1) {
            String timeStr = timeFormat.format(date);
            return "昨天 " + timeStr;
        } else if (yearDiff == 0) {
            return monthDayTimeFormat.format(date);
        } else {
            return dateMinuteFormat.format(date);
        }
    }
}
