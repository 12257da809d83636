/*
 * Compares only the y values of the MPAndroidChart entries with Float.compare, so two points with
 * equal y count as equal whatever their x.
 */
package org.soldalio.newbible.model.comparator;

import com.github.mikephil.charting.data.Entry;

import java.util.Comparator;

/**
 * Orders chart points by value, so Collections.max gives the highest point.
 */
public class ChartEntryComparator implements Comparator<Entry> {
    @Override
    public int compare(Entry o1, Entry o2) {
        return Float.compare(o1.getY(), o2.getY());
    }
}
