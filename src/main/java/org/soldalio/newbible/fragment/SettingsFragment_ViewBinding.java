/*
 * Connects SettingsFragment's annotated view fields to views in a layout. The constructor looks
 * each one up by id in the given root and assigns it, and unbind clears them again. The target
 * reference is cleared first, so a binding can be unbound only once; a second call throws.
 */
package org.soldalio.newbible.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import easy.bible.read.understand.simple.R;

public class SettingsFragment_ViewBinding implements Unbinder {
  private SettingsFragment target;

  @UiThread
  public SettingsFragment_ViewBinding(SettingsFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, and the
    // quoted name goes into the error message.
    target.exampleRelativeLayout = Utils.findRequiredViewAsType(source, R.id.exampleRelativeLayout, "field 'exampleRelativeLayout'", RelativeLayout.class);
    target.settingsView = Utils.findRequiredViewAsType(source, R.id.settingsView, "field 'settingsView'", RelativeLayout.class);
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.exampleRelativeLayout = null;
    target.settingsView = null;
    target.divider = null;
    target.recyclerView = null;
  }
}
