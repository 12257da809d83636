/*
 * Binds the search screen's result count panel, copy and share panel, bottom panel, copy, share
 * and cancel views, selection counter and select-all checkbox to a SearchCopyShareHolder, and
 * clears them on unbind.
 */
package org.soldalio.newbible.view.holder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import easy.bible.read.understand.simple.R;

public class SearchCopyShareHolder_ViewBinding implements Unbinder {
  private SearchCopyShareHolder target;

  @UiThread
  public SearchCopyShareHolder_ViewBinding(SearchCopyShareHolder target, View view) {
    this.target = target;

    // Six views are bound as plain View. Only selectCountTextView and selectAllCheckBox are cast,
    // to TextView and AppCompatCheckBox.
    target.resultCountPanel = Utils.findRequiredView(view, R.id.resultCountPanel, "field 'resultCountPanel'");
    target.copySharePanel = Utils.findRequiredView(view, R.id.copySharePanel, "field 'copySharePanel'");
    target.bottomPanel = Utils.findRequiredView(view, R.id.bottomPanel, "field 'bottomPanel'");
    // copyView and shareView share ids with the bottom panel layout, so each is looked up only
    // inside the view passed in.
    target.copyView = Utils.findRequiredView(view, R.id.copyView, "field 'copyView'");
    target.shareView = Utils.findRequiredView(view, R.id.shareView, "field 'shareView'");
    target.copyShareCancelView = Utils.findRequiredView(view, R.id.copyShareCancelView, "field 'copyShareCancelView'");
    target.selectCountTextView = Utils.findRequiredViewAsType(view, R.id.selectCountTextView, "field 'selectCountTextView'", TextView.class);
    target.selectAllCheckBox = Utils.findRequiredViewAsType(view, R.id.selectAllCheckBox, "field 'selectAllCheckBox'", AppCompatCheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchCopyShareHolder target = this.target;
    // Nulling target below makes any later unbind throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.resultCountPanel = null;
    target.copySharePanel = null;
    target.bottomPanel = null;
    target.copyView = null;
    target.shareView = null;
    target.copyShareCancelView = null;
    target.selectCountTextView = null;
    target.selectAllCheckBox = null;
  }
}
