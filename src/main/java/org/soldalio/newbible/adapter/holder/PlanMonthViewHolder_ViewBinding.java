/*
 * Looks up the month header's button area, title text and arrow image by id and assigns them to a
 * PlanMonthViewHolder, then nulls them again on unbind.
 */
package org.soldalio.newbible.adapter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import easy.bible.read.understand.simple.R;

public class PlanMonthViewHolder_ViewBinding implements Unbinder {
  private PlanMonthViewHolder target;

  @UiThread
  public PlanMonthViewHolder_ViewBinding(PlanMonthViewHolder target, View source) {
    this.target = target;

    // A missing id or a wrong view type throws with the field name, so the header layout must
    // contain all three ids.
    target.monthButton = Utils.findRequiredViewAsType(source, R.id.monthButton, "field 'monthButton'", RelativeLayout.class);
    target.monthTextView = Utils.findRequiredViewAsType(source, R.id.monthTextView, "field 'monthTextView'", TextView.class);
    target.arrowImageView = Utils.findRequiredViewAsType(source, R.id.arrowImageView, "field 'arrowImageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    PlanMonthViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped first, so calling unbind a second time throws instead of
    // clearing the fields again.
    this.target = null;

    target.monthButton = null;
    target.monthTextView = null;
    target.arrowImageView = null;
  }
}
