/*
 * Ascending by getTime through Long.compare, which avoids the overflow that subtracting two long
 * times could cause.
 */
package org.soldalio.newbible.model.comparator;

import java.util.Comparator;

import org.soldalio.newbible.model.DailyPlanMonth;

/**
 * Months of a plan in calendar order.
 */
public class DailyPlanMonthComparator implements Comparator<DailyPlanMonth> {
    @Override
    public int compare(DailyPlanMonth o1, DailyPlanMonth o2) {
        return Long.compare(o1.getTime(), o2.getTime());
    }
}
