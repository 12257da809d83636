/*
 * Every field has a setter and holds its primitive default (0 or false) until filled. plan holds
 * JSON text rather than a parsed object, so it must be parsed as a PlanExport before use.
 */
package org.soldalio.newbible.model.export;

/**
 * A plan as stored in the cloud: the PlanExport as JSON, whether it is started, and when it was
 * last written.
 */
public class PlanExportSimple {

    private long id;
    private String plan;
    private boolean start;
    /**
     * A long time stamp; 0 until set.
     */
    private long lastUpdate;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getPlan() {
        return plan;
    }

    public void setPlan(String plan) {
        this.plan = plan;
    }

    public boolean isStart() {
        return start;
    }

    public void setStart(boolean start) {
        this.start = start;
    }

    public long getLastUpdate() {
        return lastUpdate;
    }

    public void setLastUpdate(long lastUpdate) {
        this.lastUpdate = lastUpdate;
    }
}
