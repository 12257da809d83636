/*
 * Fills the five view fields of a BottomPanelHolder from the panel layout and clears them on
 * unbind. The holder's ButterKnife.bind call reaches this class, so these fields are set before
 * the holder attaches its listeners.
 */
package org.soldalio.newbible.view.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import easy.bible.read.understand.simple.R;

public class BottomPanelHolder_ViewBinding implements Unbinder {
  private BottomPanelHolder target;

  @UiThread
  public BottomPanelHolder_ViewBinding(BottomPanelHolder target, View view) {
    this.target = target;

    // Every lookup here is typed: three ImageViews and two RelativeLayouts, each checked for
    // presence and cast.
    target.copyView = Utils.findRequiredViewAsType(view, R.id.copyView, "field 'copyView'", ImageView.class);
    target.shareView = Utils.findRequiredViewAsType(view, R.id.shareView, "field 'shareView'", ImageView.class);
    target.soundPlayView = Utils.findRequiredViewAsType(view, R.id.soundPlayView, "field 'soundPlayView'", RelativeLayout.class);
    target.soundRepeatView = Utils.findRequiredViewAsType(view, R.id.soundRepeatView, "field 'soundRepeatView'", RelativeLayout.class);
    target.settingsView = Utils.findRequiredViewAsType(view, R.id.settingsView, "field 'settingsView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BottomPanelHolder target = this.target;
    // Throws on a second call, because target is nulled right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.copyView = null;
    target.shareView = null;
    target.soundPlayView = null;
    target.soundRepeatView = null;
    target.settingsView = null;
  }
}
