/*
 * Binds only the background view of a daily reading holder by id, failing at construction if the
 * layout lacks it. It clears the view in unbind, which throws if called a second time. The field
 * is declared on the base type, so any subclass instance passed in gets it set too.
 */
package org.soldalio.newbible.adapter.holder;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import easy.bible.read.understand.simple.R;

public class DailyReadingBaseViewHolder_ViewBinding implements Unbinder {
  private DailyReadingBaseViewHolder target;

  @UiThread
  public DailyReadingBaseViewHolder_ViewBinding(DailyReadingBaseViewHolder target, View source) {
    this.target = target;

    target.backgroundView = Utils.findRequiredView(source, R.id.backgroundView, "field 'backgroundView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    DailyReadingBaseViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backgroundView = null;
  }
}
