// Stand-in for MPAndroidChart's LineChart (a chart renderer, not rebuilt): a plain view that keeps
// the data it is given and draws each data set's entries as a polyline with a dot on each point.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.ComponentBase;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

public class LineChart extends View {

    private final ComponentBase xAxis = new ComponentBase();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final ComponentBase description = new ComponentBase();
    private final ComponentBase legend = new ComponentBase();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private LineData data;

    /**
     * Only the two-argument constructor exists in this stub, while MPAndroidChart's LineChart also
     * has one that takes just a Context.
     */
    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ComponentBase getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public ComponentBase getDescription() {
        return description;
    }

    public ComponentBase getLegend() {
        return legend;
    }

    public LineData getData() {
        return data;
    }

    public void setData(LineData data) {
        this.data = data;
        invalidate();
    }

    /**
     * Only redraws in this stub; MPAndroidChart also recomputes the axis ranges from the data
     * here.
     */
    public void notifyDataSetChanged() {
        invalidate();
    }

    /** Draws the whole line at once. */
    public void animateX(int durationMillis) {
        invalidate();
    }

    /** The view has no touch handling, dragging, scaling, highlighting or grid background. */
    public void setTouchEnabled(boolean enabled) {
    }

    public void setDragEnabled(boolean enabled) {
    }

    public void setScaleEnabled(boolean enabled) {
    }

    public void setDrawGridBackground(boolean enabled) {
    }

    public void setHighlightPerDragEnabled(boolean enabled) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn without data in this stub, while MPAndroidChart writes a no-data
        // message.
        if (data == null) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        for (int i = 0; i < data.getDataSetCount(); i++) {
            LineDataSet set = data.getDataSetByIndex(i);
            if (set.getValues().isEmpty()) {
                continue;
            }
            // Each data set is scaled to its own x and y range here, while MPAndroidChart scales
            // all sets on one axis to a shared range.
            YAxis axis = set.getAxisDependency() == YAxis.AxisDependency.LEFT ? axisLeft : axisRight;
            float xMin = Float.MAX_VALUE, xMax = -Float.MAX_VALUE, yMin = Float.MAX_VALUE, yMax = -Float.MAX_VALUE;
            for (Entry entry : set.getValues()) {
                xMin = Math.min(xMin, entry.getX());
                xMax = Math.max(xMax, entry.getX());
                yMin = Math.min(yMin, entry.getY());
                yMax = Math.max(yMax, entry.getY());
            }
            if (axis.getAxisMinimum() != null) {
                yMin = axis.getAxisMinimum();
            }
            if (axis.getAxisMaximum() != null) {
                yMax = axis.getAxisMaximum();
            }
            float inset = (set.getCircleRadius() + set.getLineWidth()) * density;
            float width = getWidth() - getPaddingLeft() - getPaddingRight() - 2 * inset;
            float height = getHeight() - getPaddingTop() - getPaddingBottom() - 2 * inset;
            float left = getPaddingLeft() + inset;
            float bottom = getHeight() - getPaddingBottom() - inset;
            Path path = new Path();
            float[] points = new float[set.getValues().size() * 2];
            for (int j = 0; j < set.getValues().size(); j++) {
                Entry entry = set.getValues().get(j);
                points[2 * j] = left + (xMax > xMin ? (entry.getX() - xMin) / (xMax - xMin) * width : width / 2);
                points[2 * j + 1] = bottom - (yMax > yMin ? (entry.getY() - yMin) / (yMax - yMin) * height : 0);
                if (j == 0) {
                    path.moveTo(points[0], points[1]);
                } else {
                    path.lineTo(points[2 * j], points[2 * j + 1]);
                }
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(set.getLineWidth() * density);
            paint.setColor(set.getColor());
            canvas.drawPath(path, paint);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(set.getCircleColor());
            for (int j = 0; j < points.length; j += 2) {
                canvas.drawCircle(points[j], points[j + 1], set.getCircleRadius() * density, paint);
            }
        }
    }
}
