/*
 * Ascending Long.compare on getTime, so the first element after sorting is the earliest page read.
 */
package org.soldalio.newbible.model.comparator;

import java.util.Comparator;

import org.soldalio.newbible.dao.model.StatPage;

/**
 * Read pages by the time they were read, earliest first.
 */
public class StatPageComparator implements Comparator<StatPage> {
    @Override
    public int compare(StatPage o1, StatPage o2) {
        return Long.compare(o1.getTime(), o2.getTime());
    }
}
