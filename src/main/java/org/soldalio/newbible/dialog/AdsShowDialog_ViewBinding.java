/*
 * Fills the five View fields of an AdsShowDialog from an inflated view by resource id, and clears
 * them again on unbind. Utils.findRequiredView throws if an id is missing, and the message names
 * the field.
 */
package org.soldalio.newbible.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import easy.bible.read.understand.simple.R;

public class AdsShowDialog_ViewBinding implements Unbinder {
  private AdsShowDialog target;

  @UiThread
  public AdsShowDialog_ViewBinding(AdsShowDialog target, View source) {
    this.target = target;

    target.closeView = Utils.findRequiredView(source, R.id.closeView, "field 'closeView'");
    target.cancelView = Utils.findRequiredView(source, R.id.cancelView, "field 'cancelView'");
    target.showView = Utils.findRequiredView(source, R.id.showView, "field 'showView'");
    target.loadContainerView = Utils.findRequiredView(source, R.id.loadContainerView, "field 'loadContainerView'");
    target.showContainerView = Utils.findRequiredView(source, R.id.showContainerView, "field 'showContainerView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    AdsShowDialog target = this.target;
    // target is nulled on the first unbind, so a second call fails here instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.closeView = null;
    target.cancelView = null;
    target.showView = null;
    target.loadContainerView = null;
    target.showContainerView = null;
  }
}
