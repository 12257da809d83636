/*
 * Formats timestamps as short display strings for action entries, notifications and sync status.
 * It picks a 24-hour or 12-hour layout from the device setting, and 12-hour layouts get an AM or
 * PM label through getDayPart. All callers share one lazily created instance, whose formatters are
 * built once and reused. getStartDayTime separately gives the local midnight of today.
 */
package org.soldalio.newbible.util;

import android.content.Context;
import android.text.format.DateFormat;
import android.text.format.DateUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import org.soldalio.newbible.Constants;

public class DateUtil {
    /**
     * Month formats use Constants.TIME_LOCALE for month names; formats built without a locale
     * follow the default locale and time zone.
     */
    private SimpleDateFormat actionTypeTimeFormat;
    private SimpleDateFormat actionTypeTime12Format;
    private SimpleDateFormat actionTypeMonthFormat;
    private SimpleDateFormat actionTypeTimeFormatOld = new SimpleDateFormat("dd.MM.yyyy");
    private SimpleDateFormat notifyTimeFormat = new SimpleDateFormat("HH:mm");
    private SimpleDateFormat notifyTime12Format = new SimpleDateFormat("hh:mm ");
    private SimpleDateFormat syncTimeFormat = new SimpleDateFormat(" HH:mm dd.MM.yyyy");
    private SimpleDateFormat syncTime12Format = new SimpleDateFormat(" hh:mm ");
    private SimpleDateFormat syncDate12Format = new SimpleDateFormat("dd.MM.yyyy");

    private DateUtil() {
        actionTypeTimeFormat = new SimpleDateFormat("HH:mm MMM yy", Constants.TIME_LOCALE);
        actionTypeTime12Format = new SimpleDateFormat("hh:mm");
        actionTypeMonthFormat = new SimpleDateFormat("MMM yy", Constants.TIME_LOCALE);
        // Notification times are rendered in GMT, so a value such as 48,600,000 ms prints as 13:30
        // whatever the device time zone is.
        notifyTimeFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        notifyTime12Format.setTimeZone(TimeZone.getTimeZone("GMT"));
    }

    public static DateUtil getInstance() {
        return SingletonHelper.INSTANCE;
    }

    public String getActionTypeTime(long timestamp, Context context) {

        // Days since the epoch times one day gives the start of the current UTC day; any timestamp
        // earlier than one millisecond before that shows as a bare date.
        boolean isOld = timestamp < ((int) (System.currentTimeMillis() / DateUtils.DAY_IN_MILLIS)) * DateUtils.DAY_IN_MILLIS - 1;

        if (isOld) {
            return actionTypeTimeFormatOld.format(new Date(timestamp));
        } else if (is24HourFormat(context)) {
            return actionTypeTimeFormat.format(new Date(timestamp)); // 12:33 May 18
        } else { // 11:33 PM May 18
            // AM/PM comes from the local hour of the given moment, as in getSyncTime.
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(timestamp);
            return actionTypeTime12Format.format(timestamp) + " " +
                    getDayPart(calendar.get(Calendar.HOUR_OF_DAY) < 12 ? 1 : 2) + " " + actionTypeMonthFormat.format(timestamp);
        }
    }

    /**
     * Reads the value as milliseconds since midnight: 48,600,000 ms is 13 hours, and 13 is not
     * below 12, so the result is PM.
     */
    private String getDayPart(long time) {
        return getDayPart(((int) TimeUnit.MILLISECONDS.toHours(time) < 12) ? 1 : 2);
    }

    public boolean is24HourFormat(Context context) {
        return DateFormat.is24HourFormat(context);
    }

    public String getNotifyTime(long timestamp, Context context) {
        if (is24HourFormat(context)) {
            return notifyTimeFormat.format(new Date(timestamp));
        } else {
            // The 12-hour pattern ends with a space, so 48,600,000 ms gives "01:30 PM".
            return notifyTime12Format.format(new Date(timestamp)) + getDayPart(timestamp);
        }
    }

    public String getSyncTime(long timestamp, Context context) {
        if (is24HourFormat(context)) {
            return syncTimeFormat.format(new Date(timestamp));
        } else {
            // day part is taken from the local hour of the given moment
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(timestamp);
            String dayPart = getDayPart(calendar.get(Calendar.HOUR_OF_DAY) < 12 ? 1 : 2);
            return syncTime12Format.format(new Date(timestamp)) + dayPart + " " + syncDate12Format.format(new Date(timestamp));
        }
    }

    /**
     * Midnight of today in the default time zone, found by zeroing every field below the day.
     */
    public static long getStartDayTime() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * Maps 1 to AM and 2 to PM; any other code yields an empty string.
     */
    public String getDayPart(int dayPart) {
        if (dayPart == 1) {
            return "AM";
        } else if (dayPart == 2) {
            return "PM";
        }
        return "";
    }

    /**
     * Holder class: INSTANCE is created once, by class initialization, on the first getInstance
     * call.
     */
    private abstract static class SingletonHelper {
        private static final DateUtil INSTANCE = new DateUtil();
    }
}
