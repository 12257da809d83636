/*
 * Carries one read-page record between the local StatPage entity and its cloud form: the page
 * number, its chapter id, the read time and the sync time. toDBModel builds a StatPage with a null
 * local id and the given update-sync flag.
 */
package org.soldalio.newbible.service.firebase.model;

import org.soldalio.newbible.dao.model.StatPage;

/**
 * A read page of the statistics as synced to the cloud, keyed by page number.
 */
public class StatPageSync {

    private Integer page;
    private Long chapterId;
    private long time;
    private long timeSync;

    public StatPageSync() {
    }

    public StatPageSync(StatPage statPage, long timeSync) {
        page = statPage.getPage();
        chapterId = statPage.getChapter_id();
        // A null read time becomes 0, so getTime never needs a null check.
        time = statPage.getTime() == null ? 0 : statPage.getTime();
        this.timeSync = timeSync;
    }

    public Integer getPage() {
        return page;
    }

    public long getTime() {
        return time;
    }

    public long getTimeSync() {
        return timeSync;
    }

    /**
     * A remote page taken over locally, marked to be stamped again on upload.
     */
    public StatPage toDBModel() {
        return toDBModel(true);
    }

    /**
     * A local page with these values and no local id; its sync time is left to the caller.
     */
    public StatPage toDBModel(boolean updateSync) {
        StatPage statPage = new StatPage(null, page, chapterId, time);
        statPage.setUpdateSync(updateSync);
        return statPage;
    }
}
