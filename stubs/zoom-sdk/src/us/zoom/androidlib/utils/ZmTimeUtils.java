/* Stand-in for the meeting SDK's date utilities: calendar-date comparisons and formats in the device's time zone. Called members only. */
package us.zoom.androidlib.utils;

import android.content.Context;
import android.text.format.DateUtils;
import java.util.Calendar;

public class ZmTimeUtils {
    private static Calendar calendar(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        return calendar;
    }

    public static boolean isSameDate(long time1, long time2) {
        Calendar c1 = calendar(time1);
        Calendar c2 = calendar(time2);
        return c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR) && c1.get(Calendar.DAY_OF_YEAR) == c2.get(Calendar.DAY_OF_YEAR);
    }

    private static long midnight(long time) {
        Calendar calendar = calendar(time);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /** Calendar days from time2's date to time1's date (rounded, so a daylight-saving day still counts as one). */
    public static int dateDiff(long time1, long time2) {
        return (int) Math.round((midnight(time1) - midnight(time2)) / 86400000.0);
    }

    /** Calendar months from from's month to to's month. */
    public static int monthsDiff(long from, long to) {
        Calendar c1 = calendar(from);
        Calendar c2 = calendar(to);
        return (c2.get(Calendar.YEAR) - c1.get(Calendar.YEAR)) * 12 + c2.get(Calendar.MONTH) - c1.get(Calendar.MONTH);
    }

    /** Calendar years from from's year to to's year. */
    public static int yearsDiff(long from, long to) {
        return calendar(to).get(Calendar.YEAR) - calendar(from).get(Calendar.YEAR);
    }

    public static String formatFullDate(Context context, long time) {
        return DateUtils.formatDateTime(context, time, DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_SHOW_TIME);
    }

    public static String formatTime(Context context, long time) {
        return DateUtils.formatDateTime(context, time, DateUtils.FORMAT_SHOW_TIME);
    }

    public static String formatDate(Context context, long time) {
        return DateUtils.formatDateTime(context, time, DateUtils.FORMAT_SHOW_DATE);
    }
}
