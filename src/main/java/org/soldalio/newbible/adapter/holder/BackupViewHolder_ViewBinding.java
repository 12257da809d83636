/*
 * Wires the backup holder's view fields to views found by id in the item layout, and clears them
 * again on unbind. Each lookup is a required one, so a layout lacking any of these ids fails at
 * construction with a message naming the field. The two TextViews must also be of that type.
 */
package org.soldalio.newbible.adapter.holder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import easy.bible.read.understand.simple.R;

public class BackupViewHolder_ViewBinding implements Unbinder {
  private BackupViewHolder target;

  @UiThread
  public BackupViewHolder_ViewBinding(BackupViewHolder target, View source) {
    this.target = target;

    target.backgroundView = Utils.findRequiredView(source, R.id.backgroundView, "field 'backgroundView'");
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.titleTextView, "field 'titleTextView'", TextView.class);
    target.sizeTextView = Utils.findRequiredViewAsType(source, R.id.sizeTextView, "field 'sizeTextView'", TextView.class);
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
    target.shareView = Utils.findRequiredView(source, R.id.shareView, "field 'shareView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    BackupViewHolder target = this.target;
    // target is nulled just below, so a repeated unbind is caught here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the view references means the holder no longer keeps the item views reachable.
    target.backgroundView = null;
    target.titleTextView = null;
    target.sizeTextView = null;
    target.divider = null;
    target.shareView = null;
  }
}
