/*
 * Assigns the note holder's background view and its title and text TextViews from the item layout
 * by id, and nulls them in unbind. A missing id, or a title or text view that is not a TextView,
 * fails the lookup at construction with the field named. unbind clears the target first, so a
 * second call throws IllegalStateException.
 */
package org.soldalio.newbible.adapter.holder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import easy.bible.read.understand.simple.R;

public class CommonNoteViewHolder_ViewBinding implements Unbinder {
  private CommonNoteViewHolder target;

  @UiThread
  public CommonNoteViewHolder_ViewBinding(CommonNoteViewHolder target, View source) {
    this.target = target;

    target.commonBgView = Utils.findRequiredView(source, R.id.commonBgView, "field 'commonBgView'");
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.titleTextView, "field 'titleTextView'", TextView.class);
    target.textTextView = Utils.findRequiredViewAsType(source, R.id.textTextView, "field 'textTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommonNoteViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commonBgView = null;
    target.titleTextView = null;
    target.textTextView = null;
  }
}
