/*
 * Binds SearchFragment's annotated view fields to views looked up by id in the inflated layout,
 * and clears them again on unbind. The constructor resolves every id through Butter Knife's
 * required-view helpers, which throw an exception naming the field when a view is missing or has
 * the wrong type. unbind sets those same fields to null and drops the target, so a second call
 * fails.
 */
package org.soldalio.newbible.fragment;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import easy.bible.read.understand.simple.R;

public class SearchFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled in; set to null by unbind, which marks the binding as
   * cleared.
   */
  private SearchFragment target;

  @UiThread
  public SearchFragment_ViewBinding(SearchFragment target, View source) {
    this.target = target;

    target.headerContainer = Utils.findRequiredView(source, R.id.headerContainer, "field 'headerContainer'");
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
    target.customSearchIconView = Utils.findRequiredViewAsType(source, R.id.customSearchIconView, "field 'customSearchIconView'", ImageView.class);
    target.localToolbar = Utils.findRequiredViewAsType(source, R.id.localToolbar, "field 'localToolbar'", Toolbar.class);
    target.searchEdit = Utils.findRequiredViewAsType(source, R.id.searchAutoCompleteTextView, "field 'searchEdit'", AutoCompleteTextView.class);
    target.customSearchCancelView = Utils.findRequiredViewAsType(source, R.id.customSearchCancelView, "field 'customSearchCancelView'", ImageView.class);
    target.exactPhraseCheckBox = Utils.findRequiredViewAsType(source, R.id.exactPhraseCheckBox, "field 'exactPhraseCheckBox'", AppCompatCheckBox.class);
    target.partialCheckBox = Utils.findRequiredViewAsType(source, R.id.partialCheckBox, "field 'partialCheckBox'", AppCompatCheckBox.class);
    target.exactPhraseTextView = Utils.findRequiredViewAsType(source, R.id.exactPhraseTextView, "field 'exactPhraseTextView'", TextView.class);
    target.partialTextView = Utils.findRequiredViewAsType(source, R.id.partialTextView, "field 'partialTextView'", TextView.class);
    target.searchRadioAll = Utils.findRequiredViewAsType(source, R.id.search_radio_all, "field 'searchRadioAll'", RadioButton.class);
    target.searchRadioOt = Utils.findRequiredViewAsType(source, R.id.search_radio_ot, "field 'searchRadioOt'", RadioButton.class);
    target.searchRadioNt = Utils.findRequiredViewAsType(source, R.id.search_radio_nt, "field 'searchRadioNt'", RadioButton.class);
    target.searchRadioAp = Utils.findRequiredViewAsType(source, R.id.search_radio_ap, "field 'searchRadioAp'", RadioButton.class);
    target.searchRadioCurrent = Utils.findRequiredViewAsType(source, R.id.search_radio_current, "field 'searchRadioCurrent'", RadioButton.class);
    target.searchResultTextView = Utils.findRequiredViewAsType(source, R.id.searchResultTextView, "field 'searchResultTextView'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields lets the fragment's views be released after its view is destroyed; code
    // that reads these fields after unbind gets null.
    target.headerContainer = null;
    target.divider = null;
    target.customSearchIconView = null;
    target.localToolbar = null;
    target.searchEdit = null;
    target.customSearchCancelView = null;
    target.exactPhraseCheckBox = null;
    target.partialCheckBox = null;
    target.exactPhraseTextView = null;
    target.partialTextView = null;
    target.searchRadioAll = null;
    target.searchRadioOt = null;
    target.searchRadioNt = null;
    target.searchRadioAp = null;
    target.searchRadioCurrent = null;
    target.searchResultTextView = null;
    target.recyclerView = null;
  }
}
