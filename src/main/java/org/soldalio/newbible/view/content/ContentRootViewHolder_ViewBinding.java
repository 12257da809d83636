/*
 * Binds the RecyclerView of ContentRootViewHolder. The constructor finds the required view by id
 * in the source view and stores it in the holder's field. unbind() clears that field again.
 */
package org.soldalio.newbible.view.content;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import easy.bible.read.understand.simple.R;

public class ContentRootViewHolder_ViewBinding implements Unbinder {
  private ContentRootViewHolder target;

  @UiThread
  public ContentRootViewHolder_ViewBinding(ContentRootViewHolder target, View source) {
    this.target = target;

    target.contentsRootRecyclerView = Utils.findRequiredViewAsType(source, R.id.contentsRootRecyclerView, "field 'contentsRootRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContentRootViewHolder target = this.target;
    // Unbinding works only once. A second call throws because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentsRootRecyclerView = null;
  }
}
