/*
 * Binds the RecyclerView and title TextView of ContentTextChapterViewHolder. The constructor finds
 * each required view by id in the source view and casts it to its type. unbind() sets both fields
 * back to null.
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

public class ContentTextChapterViewHolder_ViewBinding implements Unbinder {
  private ContentTextChapterViewHolder target;

  @UiThread
  public ContentTextChapterViewHolder_ViewBinding(ContentTextChapterViewHolder target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.titleTextView, "field 'titleTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContentTextChapterViewHolder target = this.target;
    // Unbinding works only once. A second call throws because the target reference was already
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.titleTextView = null;
  }
}
