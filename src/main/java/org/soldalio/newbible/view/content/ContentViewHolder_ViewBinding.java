/*
 * Binds the four content containers of a ContentViewHolder to views from the given layout, failing
 * at construction if any id is absent, and nulls them again on unbind.
 */
package org.soldalio.newbible.view.content;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import easy.bible.read.understand.simple.R;

public class ContentViewHolder_ViewBinding implements Unbinder {
  private ContentViewHolder target;

  @UiThread
  public ContentViewHolder_ViewBinding(ContentViewHolder target, View view) {
    this.target = target;

    // All four are bound as plain View, with no cast.
    target.toolbarContainer = Utils.findRequiredView(view, R.id.toolbarContainer, "field 'toolbarContainer'");
    target.contentRootContainer = Utils.findRequiredView(view, R.id.contentRootContainer, "field 'contentRootContainer'");
    target.contentSubChapterContainer = Utils.findRequiredView(view, R.id.contentSubChapterContainer, "field 'contentSubChapterContainer'");
    target.contentTextContainer = Utils.findRequiredView(view, R.id.contentTextContainer, "field 'contentTextContainer'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ContentViewHolder target = this.target;
    // target is cleared before the fields, so calling unbind a second time throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarContainer = null;
    target.contentRootContainer = null;
    target.contentSubChapterContainer = null;
    target.contentTextContainer = null;
  }
}
