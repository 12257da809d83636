/*
 * Binds the chapter row's background view and chapter TextView by id and clears both in unbind. A
 * missing id, or a chapterTextView that is not a TextView, fails at construction with a message
 * naming the field. Calling unbind twice throws because target is nulled the first time.
 */
package org.soldalio.newbible.adapter.holder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import easy.bible.read.understand.simple.R;

public class ContentRootViewHolder_ViewBinding implements Unbinder {
  private ContentRootViewHolder target;

  @UiThread
  public ContentRootViewHolder_ViewBinding(ContentRootViewHolder target, View source) {
    this.target = target;

    target.backgroundView = Utils.findRequiredView(source, R.id.backgroundView, "field 'backgroundView'");
    target.chapterTextView = Utils.findRequiredViewAsType(source, R.id.chapterTextView, "field 'chapterTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContentRootViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backgroundView = null;
    target.chapterTextView = null;
  }
}
