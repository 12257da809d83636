/*
 * Builds a read-only map from plan mode id to PlanMode once, on first use. Ids 1 to 4 give 365,
 * 180, 90 and 30 days, and each display name is a string resource filled with the day count.
 */
package org.soldalio.newbible;

import easy.bible.read.understand.simple.R;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.soldalio.newbible.model.PlanMode;
import org.soldalio.newbible.model.PlanModeColor;

/**
 * The ways a plan can be read, by mode id: plans list theirs in mode_ids, and their chapter days
 * are stored per mode id.
 */
public abstract class PlanModeUtil {

    /**
     * This is null until the first getPlansMode call and is never replaced after that.
     */
    private static Map<Integer, PlanMode> plansMode;

    /**
     * It is synchronized so two threads cannot both build the map. It needs
     * BaseApplication.onCreate to have run, because the names are read through its context.
     */
    public static synchronized Map<Integer, PlanMode> getPlansMode() {
        if (plansMode == null) {
            Map<Integer, PlanMode> map = new HashMap<>();
            put(map, 1, 365, PlanModeColor.COLOR_1);
            put(map, 2, 180, PlanModeColor.COLOR_2);
            put(map, 3, 90, PlanModeColor.COLOR_3);
            // Mode 4 reuses COLOR_1, so it shares a colour with mode 1.
            put(map, 4, 30, PlanModeColor.COLOR_1);
            plansMode = Collections.unmodifiableMap(map);
        }
        return plansMode;
    }

    private static void put(Map<Integer, PlanMode> map, int id, int dayCount, PlanModeColor color) {
        String name = BaseApplication.getContext().getString(R.string.plan_mode_days, dayCount);
        map.put(id, new PlanMode(id, dayCount, name, color));
    }
}
