/*
 * Splits notification ids into one range per kind of reminder by adding an id base.
 */
package org.soldalio.newbible.service.notifications;

/**
 * What a reminder belongs to: a reading plan or a daily verse. A notification's intent carries the
 * name in "mode" and the item id in "itemId".
 */
public enum NotificationMode {
    PLAN(100000),
    VERSE(200000);

    private final int idBase;

    NotificationMode(int idBase) {
        this.idBase = idBase;
    }

    /**
     * Notification id, also the alarm's request code, of one item's reminder.
     */
    public int getNotificationId(long itemId) {
        // Example: plan 7 gives 100007 and verse 7 gives 200007, so a plan and a verse with the
        // same id keep separate alarms and notifications.
        return idBase + (int) itemId;
    }
}
