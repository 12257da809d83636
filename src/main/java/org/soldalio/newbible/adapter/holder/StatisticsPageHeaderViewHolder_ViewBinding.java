/*
 * Fills every view field of a StatisticsPageHeaderViewHolder from the layout under source and
 * clears them all on unbind. Each lookup is required and, except for backgroundView, checked
 * against the expected view class. A layout change that drops or retypes an id therefore fails in
 * this constructor.
 */
package org.soldalio.newbible.adapter.holder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;

import easy.bible.read.understand.simple.R;

public class StatisticsPageHeaderViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the bound holder until unbind. A null value afterwards marks the binding as released.
   */
  private StatisticsPageHeaderViewHolder target;

  @UiThread
  public StatisticsPageHeaderViewHolder_ViewBinding(StatisticsPageHeaderViewHolder target,
      View source) {
    this.target = target;

    target.backgroundView = Utils.findRequiredView(source, R.id.backgroundView, "field 'backgroundView'");
    target.yesterdayTextView = Utils.findRequiredViewAsType(source, R.id.yesterdayTextView, "field 'yesterdayTextView'", TextView.class);
    target.todayTextView = Utils.findRequiredViewAsType(source, R.id.todayTextView, "field 'todayTextView'", TextView.class);
    target.dayCountTextView = Utils.findRequiredViewAsType(source, R.id.dayCountTextView, "field 'dayCountTextView'", TextView.class);
    target.progressCountTextView = Utils.findRequiredViewAsType(source, R.id.progressCountTextView, "field 'progressCountTextView'", TextView.class);
    target.chartWeekTextView = Utils.findRequiredViewAsType(source, R.id.chartWeekTextView, "field 'chartWeekTextView'", TextView.class);
    target.chartMonthTextView = Utils.findRequiredViewAsType(source, R.id.chartMonthTextView, "field 'chartMonthTextView'", TextView.class);
    target.lineChart = Utils.findRequiredViewAsType(source, R.id.lineChart, "field 'lineChart'", LineChart.class);
    // The four title labels go into one array in a fixed order: yesterday, today, day count,
    // progress count. The holder styles them together through this array.
    target.textViews = Utils.arrayFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.yesterdayTitleTextView, "field 'textViews'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.todayTitleTextView, "field 'textViews'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.dayCountTitleTextView, "field 'textViews'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.progressCountTitleTextView, "field 'textViews'", TextView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reading and clearing target first makes a second unbind throw instead of silently doing
    // nothing.
    StatisticsPageHeaderViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All nine fields set in the constructor are nulled, with the array counted as one field.
    target.backgroundView = null;
    target.yesterdayTextView = null;
    target.todayTextView = null;
    target.dayCountTextView = null;
    target.progressCountTextView = null;
    target.chartWeekTextView = null;
    target.chartMonthTextView = null;
    target.lineChart = null;
    target.textViews = null;
  }
}
