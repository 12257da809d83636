/*
 * Decides once per local day whether the daily verses should be drawn again. It compares the
 * stored start-of-day time with today's and stores today's when they differ.
 */
package org.soldalio.newbible.service;

import android.content.Context;
import android.content.SharedPreferences;

import org.soldalio.newbible.BaseApplication;
import org.soldalio.newbible.util.DateUtil;

/**
 * Remembers the day on which the daily verses were last drawn, in "DailyVerse_preference".
 */
public class DailyVerseService {

    private static final String KEY_LAST_DAY = "lastDay";

    private abstract static class SingletonHelper {
        private static final DailyVerseService INSTANCE = new DailyVerseService();
    }

    private DailyVerseService() {
    }

    public static DailyVerseService getInstance() {
        return SingletonHelper.INSTANCE;
    }

    /**
     * True on the first call of each local day (and the first call ever), which also records the
     * day; false on every later call that day.
     */
    public synchronized boolean isNewDay() {
        SharedPreferences pref = BaseApplication.getContext()
                .getSharedPreferences("DailyVerse_preference", Context.MODE_PRIVATE);
        long today = DateUtil.getStartDayTime();
        // Only equality is tested, not order, so any stored day other than today, earlier or
        // later, counts as a new day.
        if (pref.getLong(KEY_LAST_DAY, 0L) == today) {
            return false;
        }
        // apply writes to disk in the background but updates the in-memory preferences at once, so
        // a second call on the same day already sees today.
        pref.edit().putLong(KEY_LAST_DAY, today).apply();
        return true;
    }
}
