/*
 * Looks up a sub-chapter row's background view and sub-chapter TextView by id when the binding is
 * built, and sets both fields back to null in unbind. Either id missing from the layout, or a
 * subChapterTextView of the wrong type, stops construction with an error naming the field. A
 * repeated unbind throws.
 */
package org.soldalio.newbible.adapter.holder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import easy.bible.read.understand.simple.R;

public class ContentSubViewHolder_ViewBinding implements Unbinder {
  private ContentSubViewHolder target;

  @UiThread
  public ContentSubViewHolder_ViewBinding(ContentSubViewHolder target, View source) {
    this.target = target;

    target.backgroundView = Utils.findRequiredView(source, R.id.backgroundView, "field 'backgroundView'");
    target.subChapterTextView = Utils.findRequiredViewAsType(source, R.id.subChapterTextView, "field 'subChapterTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContentSubViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backgroundView = null;
    target.subChapterTextView = null;
  }
}
