/*
 * Binds the month button, title text and arrow image of a SettingsTitleViewHolder from source, and
 * clears them on unbind.
 */
package org.soldalio.newbible.adapter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import easy.bible.read.understand.simple.R;

public class SettingsTitleViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind. A second unbind finds it null and throws
   * IllegalStateException.
   */
  private SettingsTitleViewHolder target;

  @UiThread
  public SettingsTitleViewHolder_ViewBinding(SettingsTitleViewHolder target, View source) {
    this.target = target;

    // All three lookups are required and typed, so an id missing from the layout or bound to
    // another view class fails here.
    target.monthButton = Utils.findRequiredViewAsType(source, R.id.monthButton, "field 'monthButton'", RelativeLayout.class);
    target.monthTextView = Utils.findRequiredViewAsType(source, R.id.monthTextView, "field 'monthTextView'", TextView.class);
    target.arrowImageView = Utils.findRequiredViewAsType(source, R.id.arrowImageView, "field 'arrowImageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingsTitleViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.monthButton = null;
    target.monthTextView = null;
    target.arrowImageView = null;
  }
}
