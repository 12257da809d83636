/*
 * Keeps at most one delayed action per plan id, posted on a Handler bound to the main looper. The
 * map holds the exact wrapper Runnable that was posted, so remove and stopTimer can cancel it with
 * removeCallbacks. When the wrapper runs, it deletes its own entry before calling the action, so a
 * finished action leaves nothing behind. Every access to the map holds the instance lock,
 * including the access from the wrapper on the main thread.
 */
package org.soldalio.newbible.service;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

/**
 * Plans whose day was just checked on the daily reading screen. Each check starts a short timer
 * whose action (such as moving the plan's day pager on) runs on the main thread unless the plan is
 * removed or the timer stopped first.
 */
public class DailyReadingCheckedService {

    /**
     * Delay in milliseconds between a check and the run of its action.
     */
    private static final long CHECK_DELAY = 1000L;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<Long, Runnable> checked = new HashMap<>();

    private abstract static class SingletonHelper {
        private static final DailyReadingCheckedService INSTANCE = new DailyReadingCheckedService();
    }

    private DailyReadingCheckedService() {
    }

    public static DailyReadingCheckedService getInstance() {
        return SingletonHelper.INSTANCE;
    }

    /**
     * A new check of the same plan replaces its pending action.
     */
    public synchronized void check(long planId, Runnable action) {
        // Cancels any earlier wrapper for the plan first; without this the old one would stay
        // posted, and the plan's action would run twice.
        remove(planId);
        Runnable run = () -> {
            synchronized (this) {
                // The entry is dropped before the action runs, so an action that checks the same
                // plan again puts a new entry that this remove does not erase.
                checked.remove(planId);
            }
            action.run();
        };
        checked.put(planId, run);
        handler.postDelayed(run, CHECK_DELAY);
    }

    public synchronized void remove(long planId) {
        Runnable run = checked.remove(planId);
        if (run != null) handler.removeCallbacks(run);
    }

    /**
     * Cancels every pending action.
     */
    public synchronized void stopTimer() {
        for (Runnable run : checked.values()) {
            handler.removeCallbacks(run);
        }
        checked.clear();
    }

    public synchronized void clear() {
        stopTimer();
    }
}
