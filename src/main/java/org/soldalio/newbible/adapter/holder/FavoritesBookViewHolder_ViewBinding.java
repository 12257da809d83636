/*
 * Finds the favorites row's background view and its chapter and count TextViews by id, and clears
 * all three in unbind. A missing id or wrong view type fails at construction with a message naming
 * the field. unbind throws if the bindings were already cleared.
 */
package org.soldalio.newbible.adapter.holder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import easy.bible.read.understand.simple.R;

public class FavoritesBookViewHolder_ViewBinding implements Unbinder {
  private FavoritesBookViewHolder target;

  @UiThread
  public FavoritesBookViewHolder_ViewBinding(FavoritesBookViewHolder target, View source) {
    this.target = target;

    target.backgroundView = Utils.findRequiredView(source, R.id.backgroundView, "field 'backgroundView'");
    target.chapterTextView = Utils.findRequiredViewAsType(source, R.id.chapterTextView, "field 'chapterTextView'", TextView.class);
    target.countTextView = Utils.findRequiredViewAsType(source, R.id.countTextView, "field 'countTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FavoritesBookViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backgroundView = null;
    target.chapterTextView = null;
    target.countTextView = null;
  }
}
