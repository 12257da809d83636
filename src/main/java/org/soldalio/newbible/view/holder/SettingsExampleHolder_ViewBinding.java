/*
 * Binds the sample text container as a LinearLayout and the sound button container as a plain View
 * to a SettingsExampleHolder, and nulls both on unbind.
 */
package org.soldalio.newbible.view.holder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import easy.bible.read.understand.simple.R;

public class SettingsExampleHolder_ViewBinding implements Unbinder {
  private SettingsExampleHolder target;

  @UiThread
  public SettingsExampleHolder_ViewBinding(SettingsExampleHolder target, View view) {
    this.target = target;

    // The holder adds its inflated sample rows to this container.
    target.exampleContainerLinearLayout = Utils.findRequiredViewAsType(view, R.id.exampleContainerLinearLayout, "field 'exampleContainerLinearLayout'", LinearLayout.class);
    target.settingsSoundButtonContainer = Utils.findRequiredView(view, R.id.settingsSoundButtonContainer, "field 'settingsSoundButtonContainer'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingsExampleHolder target = this.target;
    // target is cleared below, so a repeated unbind throws here rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.exampleContainerLinearLayout = null;
    target.settingsSoundButtonContainer = null;
  }
}
