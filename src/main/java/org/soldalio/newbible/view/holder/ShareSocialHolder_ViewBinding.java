/*
 * Connects a ShareSocialHolder to its layout: the constructor copies one view from the source onto
 * the holder, and unbind clears it again, once only.
 */
package org.soldalio.newbible.view.holder;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import easy.bible.read.understand.simple.R;

/**
 * Binds the Twitter button of ShareSocialHolder, and of ShareViewHolder, which has no binding of
 * its own.
 */
public class ShareSocialHolder_ViewBinding implements Unbinder {
  private ShareSocialHolder target;

  @UiThread
  public ShareSocialHolder_ViewBinding(ShareSocialHolder target, View source) {
    this.target = target;

    // findRequiredView throws when the source has no view with this id, so a layout without it
    // fails at bind time.
    target.twitterView = Utils.findRequiredView(source, R.id.twitterView, "field 'twitterView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareSocialHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.twitterView = null;
  }
}
