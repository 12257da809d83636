/*
 * A static map from plan id to the last day index, held in a ConcurrentHashMap so any thread may
 * put or get without locking; it lives only in memory.
 */
package org.soldalio.newbible.service.db.cache;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The day (0-based) that each plan's day pager was last put on, by plan id, for this process.
 */
public abstract class DailyReadingCache {

    private static final Map<Long, Integer> DAYS = new ConcurrentHashMap<>();

    public static void put(long planId, int dayIndex) {
        // A later put for the same plan overwrites the earlier day.
        DAYS.put(planId, dayIndex);
    }

    /**
     * -1 when nothing is stored for the plan.
     */
    public static int get(long planId) {
        Integer day = DAYS.get(planId);
        return day == null ? -1 : day;
    }

    public static void clear() {
        DAYS.clear();
    }
}
