/*
 * Ascending Integer.compare on getOrderVal. Equal values compare as 0, so under a stable sort
 * several user verses at 0 keep their incoming order.
 */
package org.soldalio.newbible.model.comparator;

import java.util.Comparator;

import org.soldalio.newbible.dao.model.DailyVerse;

/**
 * Daily verses by their stored order; verses without one (the user's own) count as 0.
 */
public class DailyVerseComparator implements Comparator<DailyVerse> {
    @Override
    public int compare(DailyVerse o1, DailyVerse o2) {
        return Integer.compare(o1.getOrderVal(), o2.getOrderVal());
    }
}
