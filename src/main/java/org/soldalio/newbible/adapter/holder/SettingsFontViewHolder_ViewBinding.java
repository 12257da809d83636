/*
 * Connects a SettingsFontViewHolder to the views in its row layout and later releases them,
 * through the ButterKnife Unbinder contract. The constructor looks up each required id inside
 * source and writes the view straight into the holder's fields, so those fields must not be
 * private. unbind nulls the same fields and can run only once.
 */
package org.soldalio.newbible.adapter.holder;

import android.view.View;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import easy.bible.read.understand.simple.R;

public class SettingsFontViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the holder being filled. unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  private SettingsFontViewHolder target;

  @UiThread
  public SettingsFontViewHolder_ViewBinding(SettingsFontViewHolder target, View source) {
    this.target = target;

    target.fontSpinner = Utils.findRequiredViewAsType(source, R.id.fontSpinner, "field 'fontSpinner'", Spinner.class);
    target.fontSizeTextView = Utils.findRequiredViewAsType(source, R.id.fontSizeTextView, "field 'fontSizeTextView'", TextView.class);
    target.fontSizeSeekBar = Utils.findRequiredViewAsType(source, R.id.fontSizeSeekBar, "field 'fontSizeSeekBar'", SeekBar.class);
    target.lineSpacingTextView = Utils.findRequiredViewAsType(source, R.id.lineSpacingTextView, "field 'lineSpacingTextView'", TextView.class);
    target.lineSpacingSeekBar = Utils.findRequiredViewAsType(source, R.id.lineSpacingSeekBar, "field 'lineSpacingSeekBar'", SeekBar.class);
    // Collects the three divider views into one array in the order font, font size, line spacing.
    target.dividers = Utils.arrayFilteringNull(
        Utils.findRequiredView(source, R.id.dividerFont, "field 'dividers'"),
        Utils.findRequiredView(source, R.id.dividerFontSize, "field 'dividers'"),
        Utils.findRequiredView(source, R.id.dividerLineSpacing, "field 'dividers'"));
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingsFontViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fontSpinner = null;
    target.fontSizeTextView = null;
    target.fontSizeSeekBar = null;
    target.lineSpacingTextView = null;
    target.lineSpacingSeekBar = null;
    target.dividers = null;
  }
}
