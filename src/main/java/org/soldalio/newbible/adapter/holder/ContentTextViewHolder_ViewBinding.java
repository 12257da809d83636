/*
 * Fills a text row's background view and TextView from the same ids the sub-chapter binding uses,
 * backgroundView and subChapterTextView, and clears them in unbind. Lookups fail at construction
 * if either id is absent or the text view has another type. After the first unbind, target is null
 * and another call throws.
 */
package org.soldalio.newbible.adapter.holder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import easy.bible.read.understand.simple.R;

public class ContentTextViewHolder_ViewBinding implements Unbinder {
  private ContentTextViewHolder target;

  @UiThread
  public ContentTextViewHolder_ViewBinding(ContentTextViewHolder target, View source) {
    this.target = target;

    target.backgroundView = Utils.findRequiredView(source, R.id.backgroundView, "field 'backgroundView'");
    target.subChapterTextView = Utils.findRequiredViewAsType(source, R.id.subChapterTextView, "field 'subChapterTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContentTextViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backgroundView = null;
    target.subChapterTextView = null;
  }
}
