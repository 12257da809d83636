/*
 * Binds the background, title, count and overflow views of FolderViewHolder by id, and nulls them
 * on unbind.
 */
package org.soldalio.newbible.adapter.holder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import easy.bible.read.understand.simple.R;

public class FolderViewHolder_ViewBinding implements Unbinder {
  private FolderViewHolder target;

  @UiThread
  public FolderViewHolder_ViewBinding(FolderViewHolder target, View source) {
    this.target = target;

    // Every lookup is required, so each id must exist in the folder item layout or binding fails
    // with the field named.
    target.backgroundView = Utils.findRequiredView(source, R.id.backgroundView, "field 'backgroundView'");
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.titleTextView, "field 'titleTextView'", TextView.class);
    target.countTextView = Utils.findRequiredViewAsType(source, R.id.countTextView, "field 'countTextView'", TextView.class);
    target.moreView = Utils.findRequiredView(source, R.id.moreView, "field 'moreView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    FolderViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind fail with IllegalStateException rather than
    // run twice.
    this.target = null;

    target.backgroundView = null;
    target.titleTextView = null;
    target.countTextView = null;
    target.moreView = null;
  }
}
