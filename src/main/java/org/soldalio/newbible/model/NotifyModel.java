/*
 * Carries one reminder's state; the owner id is fixed while the on flag and the time can be
 * edited.
 */
package org.soldalio.newbible.model;

/**
 * Reminder settings edited in NotifyDialog: the id of the item they belong to (a plan), whether the
 * reminder is on, and its time of day in milliseconds.
 */
public class NotifyModel {

    /**
     * Set once at construction, so an edited model always points back to the same item.
     */
    private final long modelId;
    private boolean notify;
    private long notifyTime;

    public NotifyModel(long modelId, boolean notify, long notifyTime) {
        this.modelId = modelId;
        this.notify = notify;
        this.notifyTime = notifyTime;
    }

    public long getModelId() {
        return modelId;
    }

    public boolean isNotify() {
        return notify;
    }

    public void setNotify(boolean notify) {
        this.notify = notify;
    }

    public long getNotifyTime() {
        return notifyTime;
    }

    public void setNotifyTime(long notifyTime) {
        this.notifyTime = notifyTime;
    }
}
