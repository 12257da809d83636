/*
 * Binds StatisticsPageFragment's list, percent text, page title and both progress arcs from a
 * layout root. Each view is looked up by id and checked against its field type, so a missing or
 * mismatched view throws during construction. unbind drops the target before nulling the five
 * fields, so it runs once per binding; a second call throws IllegalStateException.
 */
package org.soldalio.newbible.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import easy.bible.read.understand.simple.R;

import org.soldalio.newbible.view.CircleProgressView;

public class StatisticsPageFragment_ViewBinding implements Unbinder {
  private StatisticsPageFragment target;

  @UiThread
  public StatisticsPageFragment_ViewBinding(StatisticsPageFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.headerPercentTextView = Utils.findRequiredViewAsType(source, R.id.headerPercentTextView, "field 'headerPercentTextView'", TextView.class);
    target.pageNameTextView = Utils.findRequiredViewAsType(source, R.id.pageNameTextView, "field 'pageNameTextView'", TextView.class);
    // Both arcs share the CircleProgressView type and differ only by id, so swapping the two ids
    // would swap foreground and background without any error.
    target.circleProgressView = Utils.findRequiredViewAsType(source, R.id.circleProgressView, "field 'circleProgressView'", CircleProgressView.class);
    target.circleBackgroundProgressView = Utils.findRequiredViewAsType(source, R.id.circleBackgroundProgressView, "field 'circleBackgroundProgressView'", CircleProgressView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StatisticsPageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.headerPercentTextView = null;
    target.pageNameTextView = null;
    target.circleProgressView = null;
    target.circleBackgroundProgressView = null;
  }
}
