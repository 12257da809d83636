/*
 * Supplies the folder divider holder's divider field from the layout by id, failing at
 * construction with the field named if the id is absent. It nulls the field in unbind, and a
 * second unbind throws IllegalStateException.
 */
package org.soldalio.newbible.adapter.holder;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import easy.bible.read.understand.simple.R;

public class FolderDividerViewHolder_ViewBinding implements Unbinder {
  private FolderDividerViewHolder target;

  @UiThread
  public FolderDividerViewHolder_ViewBinding(FolderDividerViewHolder target, View source) {
    this.target = target;

    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
  }

  @Override
  @CallSuper
  public void unbind() {
    FolderDividerViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.divider = null;
  }
}
