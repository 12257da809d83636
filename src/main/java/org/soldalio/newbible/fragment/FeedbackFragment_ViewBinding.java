/*
 * Assigns the feedback fragment's three clickable rows, its privacy-policy text view and its
 * text-view array from views found by id in the given layout. unbind nulls every one of these
 * fields.
 */
package org.soldalio.newbible.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import easy.bible.read.understand.simple.R;

public class FeedbackFragment_ViewBinding implements Unbinder {
  private FeedbackFragment target;

  @UiThread
  public FeedbackFragment_ViewBinding(FeedbackFragment target, View source) {
    this.target = target;

    target.rateAppView = Utils.findRequiredView(source, R.id.rateAppView, "field 'rateAppView'");
    target.shareView = Utils.findRequiredView(source, R.id.shareView, "field 'shareView'");
    target.contactView = Utils.findRequiredView(source, R.id.contactView, "field 'contactView'");
    target.privacyPolicyTextView = Utils.findRequiredViewAsType(source, R.id.privacyPolicyTextView, "field 'privacyPolicyTextView'", TextView.class);
    // The array follows the id order of the fragment's BindViews list. The titleTextView entry
    // comes first, so the colour helper receives the views in that order. Each lookup is required,
    // so a missing view fails here rather than leaving a gap.
    target.textViews = Utils.arrayFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.titleTextView, "field 'textViews'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.messageTextView, "field 'textViews'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.rateAppTextView, "field 'textViews'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.shareTextView, "field 'textViews'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.contactTextView, "field 'textViews'", TextView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedbackFragment target = this.target;
    // Clearing target first makes any later unbind call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rateAppView = null;
    target.shareView = null;
    target.contactView = null;
    target.privacyPolicyTextView = null;
    target.textViews = null;
  }
}
