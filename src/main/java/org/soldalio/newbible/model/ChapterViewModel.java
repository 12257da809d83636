/*
 * Pairs a fixed chapter with a count that can change, so the count is updated in place while the
 * chapter reference stays the same.
 */
package org.soldalio.newbible.model;

import org.soldalio.newbible.dao.model.Chapter;

/**
 * A book in the favourites by book, with the number of its marked verses.
 */
public class ChapterViewModel {

    private final Chapter chapter;
    private int count;

    public ChapterViewModel(Chapter chapter, int count) {
        this.chapter = chapter;
        this.count = count;
    }

    public Chapter getChapter() {
        return chapter;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
