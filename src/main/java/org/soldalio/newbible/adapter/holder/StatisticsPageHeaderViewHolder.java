/*
 * Top block of the statistics page: reading counts for yesterday and today, a day count, a weekly
 * progress percent, and a line chart of recent progress that switches between week and month. The
 * constructor styles the views and seeds the chart with one placeholder data set, which
 * setChartData then refills in place. updateView takes the header model, redraws the chart through
 * updateChart, fills the counts and underlines the larger of yesterday and today. Mode switches go
 * out through ChartModeChangeListener, and the chart itself changes only when a new model arrives
 * with the other mode.
 */
package org.soldalio.newbible.adapter.holder;

import android.annotation.SuppressLint;
import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.BindViews;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.jakewharton.rxbinding2.view.RxView;

import easy.bible.read.understand.simple.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.soldalio.newbible.adapter.recycler.BaseRecyclerViewAdapter;
import org.soldalio.newbible.model.StatisticsHeaderModel;
import org.soldalio.newbible.model.comparator.ChartEntryComparator;
import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.util.Settings;

public class StatisticsPageHeaderViewHolder extends BaseRecyclerViewAdapter.BaseViewHolder {
    @BindView(R.id.backgroundView)
    View backgroundView;
    @BindView(R.id.yesterdayTextView)
    TextView yesterdayTextView;
    @BindView(R.id.todayTextView)
    TextView todayTextView;
    @BindView(R.id.dayCountTextView)
    TextView dayCountTextView;
    @BindView(R.id.progressCountTextView)
    TextView progressCountTextView;
    @BindView(R.id.chartWeekTextView)
    TextView chartWeekTextView;
    @BindView(R.id.chartMonthTextView)
    TextView chartMonthTextView;
    @BindView(R.id.lineChart)
    LineChart lineChart;
    @BindViews({R.id.yesterdayTitleTextView, R.id.todayTitleTextView, R.id.dayCountTitleTextView, R.id.progressCountTitleTextView})
    TextView[] textViews;

    /**
     * Mirrors the model's chart mode. updateChart refreshes it and the click filters read it, so a
     * tap on the tab that is already active is dropped.
     */
    private boolean chartWeekMode = true;

    public StatisticsPageHeaderViewHolder(View itemView) {
        super(itemView);
        prepareChart();
    }

    @SuppressLint("CheckResult")
    public void setChartModeChangeListener(final ChartModeChangeListener chartModeChangeListener) {
        // Week clicks pass only in month mode and month clicks only in week mode. Each click that
        // passes reports the mode it asks for, true for week.
        RxView.clicks(chartWeekTextView).filter(v -> !chartWeekMode).subscribe(v -> chartModeChangeListener.onChartModeChange(true));
        RxView.clicks(chartMonthTextView).filter(v -> chartWeekMode).subscribe(v -> chartModeChangeListener.onChartModeChange(false));
    }

    private void prepareChart() {
        backgroundView.setBackgroundColor(Settings.getInstance().getPageBgColor());
        prepareSettingsTextViewsColor(yesterdayTextView, todayTextView);
        prepareSettingsTextColor(dayCountTextView);
        prepareSettingsTextColor(textViews);
        ArrayList<Entry> yVals = new ArrayList<Entry>();

        // One random point gives the chart a data set at index 0, which setChartData requires
        // before it will write any values.
        float val = (float) (Math.random() * 4);
        yVals.add(new Entry(1, val));

        LineDataSet set = new LineDataSet(yVals, "");
        set.setAxisDependency(YAxis.AxisDependency.RIGHT);

        set.setColor(ColorUtil.getInstance().getColorByRes(R.color.statistics_chart_color));
        set.setCircleColor(ColorUtil.getInstance().getColorByRes(R.color.statistics_chart_circle));
        set.setLineWidth(2.5f);
        set.setCircleRadius(4.5f);
        set.setHighLightColor(ColorUtil.getInstance().getColorByRes(Settings.getInstance().isDayMode() ? R.color.statistics_chart_high_light : R.color.statistics_chart_high_light_n));

        LineData data = new LineData(set);
        // Transparent value text hides the numbers over each point.
        data.setValueTextColor(ColorUtil.getInstance().getColorByRes(android.R.color.transparent));
        data.setValueTextSize(9f);

        lineChart.getXAxis().setEnabled(false);
        lineChart.getAxisLeft().setDrawGridLines(false);
        lineChart.getAxisLeft().setEnabled(false);
        lineChart.getAxisRight().setDrawAxisLine(false);
        lineChart.getAxisRight().setTextColor(ColorUtil.getInstance().getColorByRes(R.color.statistics_chart_axis_right));
        lineChart.getAxisRight().setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        lineChart.getAxisRight().setAxisLineColor(ColorUtil.getInstance().getColorByRes(R.color.statistics_chart_axis_line));

        lineChart.getDescription().setEnabled(false);
        // The chart is display-only: touch, drag, scaling and drag highlighting are all off.
        lineChart.setTouchEnabled(false);
        lineChart.setDragEnabled(false);
        lineChart.setScaleEnabled(false);
        lineChart.setDrawGridBackground(false);
        lineChart.setHighlightPerDragEnabled(false);
        lineChart.setBackgroundColor(Settings.getInstance().getPageBgColor());
        lineChart.setData(data);
    }

    private void setChartData(List<Integer> progressList, boolean weekMode) {
        // Without the seeded data set nothing is updated. When it exists, the set is reused rather
        // than replaced.
        if (lineChart.getData() != null && lineChart.getData().getDataSetCount() >= 1) {
            ArrayList<Entry> values = prepareEntryList(progressList, weekMode);

            LineDataSet set = (LineDataSet) lineChart.getData().getDataSetByIndex(0);
            set.setValues(values);
            // Collections.max never gets an empty list here, because prepareEntryList always
            // returns exactly 7 or 30 entries.
            int max = (int) Collections.max(values, new ChartEntryComparator()).getY();
            // The axis top is the largest value but never below 5. With values up to 3 the axis
            // runs from 0 to 5, and with a peak of 12 it runs from 0 to 12.
            if(max <= 5){
                max = 5;
            }
            lineChart.getAxisRight().setAxisMaximum(max);
            lineChart.getAxisRight().setAxisMinimum(0f);
            // Forcing exactly three labels splits the axis evenly, for example 0, 2.5 and 5 for a
            // 0 to 5 range.
            lineChart.getAxisRight().setLabelCount(3, true);
            // Notifying the data and then the chart makes the chart recompute its bounds from the
            // new values.
            lineChart.getData().notifyDataChanged();
            lineChart.notifyDataSetChanged();
        }
    }

    // Pads the front with zero entries so the chart always shows 7 (week) or 30 (month) points
    @NonNull
    private ArrayList<Entry> prepareEntryList(List<Integer> progressList, boolean weekMode) {
        ArrayList<Entry> values = new ArrayList<Entry>();
        int firstIndex = 0;
        int count;

        // A null list is treated as empty, which gives all-zero entries.
        if (progressList == null) {
            progressList = new ArrayList<>();
        }

        if (weekMode) {
            // Only the last 7 or 30 values are kept, and firstIndex is the index of the first kept
            // value.
            firstIndex = progressList.size() < 7 ? 0 : progressList.size() - 7;
            count = progressList.size() >= 7 ? 0 : 7 - progressList.size();
        } else {
            firstIndex = progressList.size() < 30 ? 0 : progressList.size() - 30;
            count = progressList.size() >= 30 ? 0 : 30 - progressList.size();
        }

        // j numbers the X positions from 1. After padding it equals count + 1, so the real values
        // follow straight on. For example, week mode with 3 values gives 4 zeros at x 1 to 4 and
        // the values at x 5 to 7.
        int j = 1;
        for (int i = 0; i < count; i++) {
            values.add(new Entry(j, 0));
            j++;
        }

        // When the list is trimmed there is no padding and j stays 1, so x runs from firstIndex +
        // 1. For example, 10 values in week mode give x 4 to 10.
        for (int i = firstIndex; i < progressList.size(); i++) {
            values.add(new Entry(i + j, progressList.get(i)));
        }
        return values;
    }

    public void updateChart(StatisticsHeaderModel header) {
        // Stored before anything else so the click filters see the mode that is now drawn.
        chartWeekMode = header.isChartWeekMode();
        if (header.isChartWeekMode()) {
            chartMonthTextView.setPaintFlags(yesterdayTextView.getPaintFlags() & ~Paint.UNDERLINE_TEXT_FLAG);
            chartWeekTextView.setPaintFlags(yesterdayTextView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        } else {
            chartWeekTextView.setPaintFlags(yesterdayTextView.getPaintFlags() & ~Paint.UNDERLINE_TEXT_FLAG);
            chartMonthTextView.setPaintFlags(yesterdayTextView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        }
        setChartData(header.getProgressArray(), header.isChartWeekMode());
        lineChart.getLegend().setEnabled(false);
        // Animation time is 45 ms per point: 315 ms for a week and 1350 ms for a month.
        lineChart.animateX(((LineDataSet) lineChart.getData().getDataSetByIndex(0)).getValues().size() * 45);
    }

    @Override
    public void updateView(Object data) {
        if (data == null) {
            return;
        }

        StatisticsHeaderModel model = (StatisticsHeaderModel) data;
        updateChart(model);
        yesterdayTextView.setText(Integer.toString(model.getChaptersYesterday()));
        todayTextView.setText(Integer.toString(model.getChaptersToday()));
        dayCountTextView.setText(Integer.toString(model.getDayCount()));
        progressCountTextView.setText("+" + Integer.toString(model.getProgressWeekCount()) + "%");
        // Resets both count colors and underlines before highlighting, because a recycled holder
        // may still carry the previous highlight.
        prepareSettingsTextViewsColor(yesterdayTextView, todayTextView);
        yesterdayTextView.setPaintFlags(yesterdayTextView.getPaintFlags() & ~Paint.UNDERLINE_TEXT_FLAG);
        todayTextView.setPaintFlags(todayTextView.getPaintFlags() & ~Paint.UNDERLINE_TEXT_FLAG);

        // Equal counts leave both values unhighlighted.
        if (model.getChaptersYesterday() == model.getChaptersToday()) {
            return;
        }

        // Ties have already returned above, so yesterday is picked only when it is strictly
        // larger. The larger side gets the primary color and an underline.
        if (model.getChaptersYesterday() >= model.getChaptersToday()) {
            ColorUtil.getInstance().setTextColor(yesterdayTextView, R.color.colorPrimary);
            yesterdayTextView.setText(Integer.toString(model.getChaptersYesterday()));
            yesterdayTextView.setPaintFlags(yesterdayTextView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        } else {
            ColorUtil.getInstance().setTextColor(todayTextView, R.color.colorPrimary);
            todayTextView.setText(Integer.toString(model.getChaptersToday()));
            todayTextView.setPaintFlags(todayTextView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        }
    }

    /**
     * Receives true to ask for week mode and false for month mode.
     */
    public interface ChartModeChangeListener {
        void onChartModeChange(boolean weekMode);
    }
}
