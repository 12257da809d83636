/*
 * Looks up the three views of one day row of a reading-plan month by resource id and stores them
 * in the PlanMonthDayViewHolder's fields, then clears those fields again on unbind.
 */
package org.soldalio.newbible.adapter.holder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import easy.bible.read.understand.simple.R;

import org.soldalio.newbible.view.FlowLayout;

public class PlanMonthDayViewHolder_ViewBinding implements Unbinder {
  private PlanMonthDayViewHolder target;

  @UiThread
  public PlanMonthDayViewHolder_ViewBinding(PlanMonthDayViewHolder target, View source) {
    this.target = target;

    // Each lookup fails with an exception that names the field if the id is missing from the row
    // layout or the view has a different type, so a layout change shows up when the row is
    // created.
    target.chaptersFlowLayout = Utils.findRequiredViewAsType(source, R.id.chaptersFlowLayout, "field 'chaptersFlowLayout'", FlowLayout.class);
    target.completeDayCheckBox = Utils.findRequiredViewAsType(source, R.id.completeDayCheckBox, "field 'completeDayCheckBox'", AppCompatCheckBox.class);
    target.dayTextView = Utils.findRequiredViewAsType(source, R.id.dayTextView, "field 'dayTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    PlanMonthDayViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before nulling the fields makes any second unbind call hit the guard
    // above.
    this.target = null;

    target.chaptersFlowLayout = null;
    target.completeDayCheckBox = null;
    target.dayTextView = null;
  }
}
