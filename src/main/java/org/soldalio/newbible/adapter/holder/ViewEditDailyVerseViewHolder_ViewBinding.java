/*
 * Assigns ViewEditDailyVerseViewHolder's background view, check box and title text view by id from
 * the source view, and sets them back to null on unbind. A missing id, or a view of the wrong
 * class, makes construction fail.
 */
package org.soldalio.newbible.adapter.holder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import easy.bible.read.understand.simple.R;

public class ViewEditDailyVerseViewHolder_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which marks the bindings as cleared.
   */
  private ViewEditDailyVerseViewHolder target;

  @UiThread
  public ViewEditDailyVerseViewHolder_ViewBinding(ViewEditDailyVerseViewHolder target,
      View source) {
    this.target = target;

    target.backgroundView = Utils.findRequiredView(source, R.id.backgroundView, "field 'backgroundView'");
    target.selectedCheckBox = Utils.findRequiredViewAsType(source, R.id.selectedCheckBox, "field 'selectedCheckBox'", AppCompatCheckBox.class);
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.titleTextView, "field 'titleTextView'", TextView.class);
  }

  /**
   * A second call throws IllegalStateException because target is already null.
   */
  @Override
  @CallSuper
  public void unbind() {
    ViewEditDailyVerseViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backgroundView = null;
    target.selectedCheckBox = null;
    target.titleTextView = null;
  }
}
