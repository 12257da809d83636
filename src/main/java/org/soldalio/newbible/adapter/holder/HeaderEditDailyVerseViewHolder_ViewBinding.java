/*
 * Binds the daily-verse header holder's selection, text input, notification and divider views by
 * id and releases them on unbind. The constructor must run first, and unbind may run only once.
 */
package org.soldalio.newbible.adapter.holder;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import easy.bible.read.understand.simple.R;

public class HeaderEditDailyVerseViewHolder_ViewBinding implements Unbinder {
  private HeaderEditDailyVerseViewHolder target;

  @UiThread
  public HeaderEditDailyVerseViewHolder_ViewBinding(HeaderEditDailyVerseViewHolder target,
      View source) {
    this.target = target;

    // Typed lookups check each found view against AppCompatCheckBox, TextView, EditText or
    // SwitchCompat. A widget type changed in the layout therefore needs the matching field type in
    // the holder.
    target.selectAllCheckBox = Utils.findRequiredViewAsType(source, R.id.selectAllCheckBox, "field 'selectAllCheckBox'", AppCompatCheckBox.class);
    target.selectAllTextView = Utils.findRequiredViewAsType(source, R.id.selectAllTextView, "field 'selectAllTextView'", TextView.class);
    target.selectCountTextView = Utils.findRequiredViewAsType(source, R.id.selectCountTextView, "field 'selectCountTextView'", TextView.class);
    target.inputEditText = Utils.findRequiredViewAsType(source, R.id.inputEditText, "field 'inputEditText'", EditText.class);
    target.notifySwitchCompat = Utils.findRequiredViewAsType(source, R.id.notifySwitchCompat, "field 'notifySwitchCompat'", SwitchCompat.class);
    target.notificationTimeTextView = Utils.findRequiredViewAsType(source, R.id.notificationTimeTextView, "field 'notificationTimeTextView'", TextView.class);
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
  }

  @Override
  @CallSuper
  public void unbind() {
    HeaderEditDailyVerseViewHolder target = this.target;
    // A null target means unbind already ran, so a second call throws instead of silently
    // succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled in the same order they were bound, so the holder keeps no view references
    // afterwards.
    target.selectAllCheckBox = null;
    target.selectAllTextView = null;
    target.selectCountTextView = null;
    target.inputEditText = null;
    target.notifySwitchCompat = null;
    target.notificationTimeTextView = null;
    target.divider = null;
  }
}
