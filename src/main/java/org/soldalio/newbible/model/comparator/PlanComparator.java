/*
 * Started status is checked first and decides on its own when it differs; for example, started
 * plan 9 comes before unstarted plan 2.
 */
package org.soldalio.newbible.model.comparator;

import java.util.Comparator;

import org.soldalio.newbible.dao.model.Plan;

/**
 * Started plans first, then the others; by id within each group.
 */
public class PlanComparator implements Comparator<Plan> {
    @Override
    public int compare(Plan o1, Plan o2) {
        if (o1.isStarted() != o2.isStarted()) {
            return o1.isStarted() ? -1 : 1;
        }
        return Long.compare(o1.getId(), o2.getId());
    }
}
