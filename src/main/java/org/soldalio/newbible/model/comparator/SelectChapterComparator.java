/*
 * Ascending Long.compare on id; this gives Bible order only while ids are assigned in that order.
 */
package org.soldalio.newbible.model.comparator;

import java.util.Comparator;

import org.soldalio.newbible.model.SelectChapter;

/**
 * Books in Bible order, which is their id order.
 */
public class SelectChapterComparator implements Comparator<SelectChapter> {
    @Override
    public int compare(SelectChapter o1, SelectChapter o2) {
        return Long.compare(o1.getId(), o2.getId());
    }
}
