/*
 * Fills a SettingsOtherViewHolder's fields with the views found by id under source, and empties
 * them again on unbind. Each lookup is required, so a layout lacking any of these ids fails in the
 * constructor rather than later with a null field.
 */
package org.soldalio.newbible.adapter.holder;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import easy.bible.read.understand.simple.R;

public class SettingsOtherViewHolder_ViewBinding implements Unbinder {
  private SettingsOtherViewHolder target;

  @UiThread
  public SettingsOtherViewHolder_ViewBinding(SettingsOtherViewHolder target, View source) {
    this.target = target;

    // The two containers are bound as plain View with no type cast, unlike the checkboxes.
    target.settingsRedLettersContainer = Utils.findRequiredView(source, R.id.settingsRedLettersContainer, "field 'settingsRedLettersContainer'");
    target.redLettersCheckBox = Utils.findRequiredViewAsType(source, R.id.redLettersCheckBox, "field 'redLettersCheckBox'", AppCompatCheckBox.class);
    target.settingsItalicWordsContainer = Utils.findRequiredView(source, R.id.settingsItalicWordsContainer, "field 'settingsItalicWordsContainer'");
    target.italicWordsCheckBox = Utils.findRequiredViewAsType(source, R.id.italicWordsCheckBox, "field 'italicWordsCheckBox'", AppCompatCheckBox.class);
    target.screenStayCheckBox = Utils.findRequiredViewAsType(source, R.id.screenStayCheckBox, "field 'screenStayCheckBox'", AppCompatCheckBox.class);
    // The array holds the dividers in the order screen-stay, red-letters, italic-words, which
    // differs from the order of the checkboxes above.
    target.dividers = Utils.arrayFilteringNull(
        Utils.findRequiredView(source, R.id.dividerScreenStay, "field 'dividers'"),
        Utils.findRequiredView(source, R.id.dividerRedLetters, "field 'dividers'"),
        Utils.findRequiredView(source, R.id.dividerItalicWords, "field 'dividers'"));
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingsOtherViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means a repeated unbind hits the exception above instead
    // of nulling the fields twice.
    this.target = null;

    target.settingsRedLettersContainer = null;
    target.redLettersCheckBox = null;
    target.settingsItalicWordsContainer = null;
    target.italicWordsCheckBox = null;
    target.screenStayCheckBox = null;
    target.dividers = null;
  }
}
