/*
 * Binds the divider, RecyclerView and title TextView of ContentSubChapterViewHolder. The
 * constructor finds each required view by id in the source view, with the RecyclerView and
 * TextView cast to their types. unbind() sets all three fields back to null.
 */
package org.soldalio.newbible.view.content;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import easy.bible.read.understand.simple.R;

public class ContentSubChapterViewHolder_ViewBinding implements Unbinder {
  private ContentSubChapterViewHolder target;

  @UiThread
  public ContentSubChapterViewHolder_ViewBinding(ContentSubChapterViewHolder target, View source) {
    this.target = target;

    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.titleTextView, "field 'titleTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContentSubChapterViewHolder target = this.target;
    // Unbinding works only once. A second call throws because the target reference was already
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.divider = null;
    target.recyclerView = null;
    target.titleTextView = null;
  }
}
