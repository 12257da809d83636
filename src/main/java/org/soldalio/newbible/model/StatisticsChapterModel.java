/*
 * Snapshot of a Chapter for the statistics list; the total comes from the chapter's num at
 * construction, and only the read count changes afterwards.
 */
package org.soldalio.newbible.model;

import org.soldalio.newbible.dao.model.Chapter;

/**
 * A book in the statistics list: how many of its chapters were read out of all of them.
 */
public class StatisticsChapterModel {

    private final long id;
    private final String title;
    private final int mode;
    /**
     * The book's number of chapters, taken from Chapter.getNum.
     */
    private final int allCount;
    /**
     * Starts at 0 until set, so readCount over allCount gives the book's progress, for example 12
     * of 50.
     */
    private int readCount;

    public StatisticsChapterModel(Chapter chapter) {
        this.id = chapter.getId();
        this.title = chapter.getTitle();
        this.mode = chapter.getMode();
        this.allCount = chapter.getNum();
    }

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getMode() {
        return mode;
    }

    public int getAllCount() {
        return allCount;
    }

    public int getReadCount() {
        return readCount;
    }

    public void setReadCount(int readCount) {
        this.readCount = readCount;
    }
}
