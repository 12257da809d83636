/*
 * Gives month names in Constants.TIME_LOCALE, read once when the singleton is made.
 */
package org.soldalio.newbible.util;

import android.content.Context;

import java.text.DateFormatSymbols;

import org.soldalio.newbible.Constants;

public class CalendarUtil {

    private final String[] months = new DateFormatSymbols(Constants.TIME_LOCALE).getMonths();

    private abstract static class SingletonHelper {
        private static final CalendarUtil INSTANCE = new CalendarUtil();
    }

    private CalendarUtil() {
    }

    public static CalendarUtil getInstance() {
        return SingletonHelper.INSTANCE;
    }

    /**
     * month as Calendar.MONTH gives it: 0 is January.
     */
    public String getMonthName(Context context, int month) {
        // Names come from the array built at construction, so a later change of the device locale
        // does not affect them.
        return months[month];
    }
}
