/*
 * Gson serializes fields by name, so renaming any field changes the JSON and breaks reading data
 * written before the change.
 */
package org.soldalio.newbible.model.export;

import java.util.Map;

/**
 * A started plan as backed up and synced (as JSON through Gson): its mode, start, reminder and
 * progress keyed by day number.
 */
public class PlanExport {

    private long id;
    private long startDate;
    private int modeId;
    private boolean notify;
    private long notifyTime;
    /**
     * Keyed by day number, for example day 3 maps to its PlanDayExport. Gson writes the Integer
     * keys as JSON strings and parses them back. Null until setPlanDays is called.
     */
    private Map<Integer, PlanDayExport> planDays;

    public PlanExport(long id, long startDate, int modeId, boolean notify, long notifyTime) {
        this.id = id;
        this.startDate = startDate;
        this.modeId = modeId;
        this.notify = notify;
        this.notifyTime = notifyTime;
    }

    public long getId() {
        return id;
    }

    public long getStartDate() {
        return startDate;
    }

    public int getModeId() {
        return modeId;
    }

    public boolean isNotify() {
        return notify;
    }

    public long getNotifyTime() {
        return notifyTime;
    }

    public Map<Integer, PlanDayExport> getPlanDays() {
        return planDays;
    }

    public void setPlanDays(Map<Integer, PlanDayExport> planDays) {
        this.planDays = planDays;
    }
}
