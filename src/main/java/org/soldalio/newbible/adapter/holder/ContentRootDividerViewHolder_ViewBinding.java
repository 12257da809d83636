/*
 * Finds the divider view by id for the content root divider holder and releases it in unbind. The
 * lookup fails at construction if the layout has no divider id, and a second unbind throws.
 */
package org.soldalio.newbible.adapter.holder;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import easy.bible.read.understand.simple.R;

public class ContentRootDividerViewHolder_ViewBinding implements Unbinder {
  private ContentRootDividerViewHolder target;

  @UiThread
  public ContentRootDividerViewHolder_ViewBinding(ContentRootDividerViewHolder target,
      View source) {
    this.target = target;

    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ContentRootDividerViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.divider = null;
  }
}
