/*
 * Ascending Integer.compare on getDay; days with the same number compare equal and keep their
 * order under a stable sort.
 */
package org.soldalio.newbible.model.comparator;

import java.util.Comparator;

import org.soldalio.newbible.dao.model.PlanDay;

/**
 * Plan days by day number, day 1 first.
 */
public class PlanDayComparator implements Comparator<PlanDay> {
    @Override
    public int compare(PlanDay o1, PlanDay o2) {
        return Integer.compare(o1.getDay(), o2.getDay());
    }
}
