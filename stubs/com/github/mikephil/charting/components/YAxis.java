// Stand-in for MPAndroidChart's y axis (the chart library is not served here): keeps the range the
// lines are scaled to. Labels, grid lines and the axis line are not drawn by this stand-in.
package com.github.mikephil.charting.components;

public class YAxis extends ComponentBase {

    private Float axisMinimum;
    private Float axisMaximum;

    /** The axis minimum set, or null to take it from the entries. */
    public Float getAxisMinimum() {
        return axisMinimum;
    }

    public void setAxisMinimum(float min) {
        axisMinimum = min;
    }

    /** The axis maximum set, or null to take it from the entries. */
    public Float getAxisMaximum() {
        return axisMaximum;
    }

    public void setAxisMaximum(float max) {
        axisMaximum = max;
    }

    public void setDrawGridLines(boolean enabled) {
    }

    public void setDrawAxisLine(boolean enabled) {
    }

    public void setTextColor(int color) {
    }

    public void setAxisLineColor(int color) {
    }

    public void setPosition(YAxisLabelPosition position) {
    }

    /**
     * Ignored in this stub; MPAndroidChart uses the count and force flag to place axis labels.
     */
    public void setLabelCount(int count, boolean force) {
    }

    public enum AxisDependency {
        LEFT, RIGHT
    }

    public enum YAxisLabelPosition {
        OUTSIDE_CHART, INSIDE_CHART
    }
}
