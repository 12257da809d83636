/*
 * Two ints set in the constructor, with no setters; Gson can still fill the fields directly when
 * it reads JSON.
 */
package org.soldalio.newbible.model.export;

/**
 * A viewed chapter of a plan day, by its order in the Bible and its chapter number.
 */
public class PlanChapterDayExport {

    private int chapterOrder;
    private int chapterNum;

    public PlanChapterDayExport(int chapterOrder, int chapterNum) {
        this.chapterOrder = chapterOrder;
        this.chapterNum = chapterNum;
    }

    public int getChapterOrder() {
        return chapterOrder;
    }

    public int getChapterNum() {
        return chapterNum;
    }
}
