/*
 * Carries one daily verse between the local DailyVerse entity and its cloud form. The two-argument
 * constructor copies a local row and stamps it with a sync time, and toDBModel turns a remote copy
 * back into an entity with no local id. The sync merge reads getServerId, getDateOfUpdate and
 * getTimeSync to decide which side wins.
 */
package org.soldalio.newbible.service.firebase.model;

import org.soldalio.newbible.dao.model.DailyVerse;

/**
 * A daily verse as synced to the cloud, keyed by its server id.
 */
public class DailyVerseSync {

    private Long serverId;
    private String title;
    private String chapterIds;
    private Long verseId;
    /**
     * Primitive, so comparisons in the merge never unbox null; the constructor stores 0 for a
     * verse with no update date.
     */
    private long dateOfUpdate;
    private Integer orderVal;
    private Integer userCreate;
    private Boolean notify;
    private Long notifyTime;
    private long timeSync;

    public DailyVerseSync() {
    }

    public DailyVerseSync(DailyVerse dailyVerse, long timeSync) {
        serverId = dailyVerse.getServer_id();
        title = dailyVerse.getTitle();
        chapterIds = dailyVerse.getChapter_ids();
        verseId = dailyVerse.getVerse_id();
        dateOfUpdate = dailyVerse.getDate_of_update() == null ? 0 : dailyVerse.getDate_of_update();
        orderVal = dailyVerse.getOrder_val();
        userCreate = dailyVerse.getUser_create();
        notify = dailyVerse.getNotify();
        notifyTime = dailyVerse.getNotify_time();
        this.timeSync = timeSync;
    }

    public Long getServerId() {
        return serverId;
    }

    public long getDateOfUpdate() {
        return dateOfUpdate;
    }

    public long getTimeSync() {
        return timeSync;
    }

    /**
     * A remote verse taken over locally, marked to be stamped again on upload.
     */
    public DailyVerse toDBModel() {
        return toDBModel(true);
    }

    /**
     * A local verse with these values and no local id; its sync time is left to the caller.
     */
    public DailyVerse toDBModel(boolean updateSync) {
        DailyVerse dailyVerse = new DailyVerse(null, title, chapterIds, verseId, dateOfUpdate, orderVal,
                userCreate, notify, notifyTime, serverId);
        dailyVerse.setUpdateSync(updateSync);
        return dailyVerse;
    }
}
