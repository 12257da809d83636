// Stand-in for MPAndroidChart's line data (the chart library is not served here): the data sets
// a LineChart draws.
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LineData {

    private final List<LineDataSet> dataSets;

    public LineData(LineDataSet... dataSets) {
        this.dataSets = new ArrayList<>(Arrays.asList(dataSets));
    }

    public int getDataSetCount() {
        return dataSets.size();
    }

    /**
     * An index out of range throws here, while MPAndroidChart returns null.
     */
    public LineDataSet getDataSetByIndex(int index) {
        return dataSets.get(index);
    }

    /** Point values are not written on the chart by this stand-in. */
    public void setValueTextColor(int color) {
    }

    public void setValueTextSize(float size) {
    }

    /** The bounds are taken from the entries at each draw, so there is nothing to update. */
    public void notifyDataChanged() {
    }
}
