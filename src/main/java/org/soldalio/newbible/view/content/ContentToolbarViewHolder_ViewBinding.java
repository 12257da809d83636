/*
 * Finds the content toolbar's views in an inflated layout, stores them in a
 * ContentToolbarViewHolder's fields, and nulls those fields again on unbind. All lookups happen in
 * the constructor, so the holder's fields are ready when it returns. unbind can run only once.
 */
package org.soldalio.newbible.view.content;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import easy.bible.read.understand.simple.R;

public class ContentToolbarViewHolder_ViewBinding implements Unbinder {
  private ContentToolbarViewHolder target;

  @UiThread
  public ContentToolbarViewHolder_ViewBinding(ContentToolbarViewHolder target, View view) {
    this.target = target;

    // Fields that are used as a specific widget type go through findRequiredViewAsType, which also
    // casts. If an id is missing or has the wrong type, ButterKnife throws with the given field
    // description in the message.
    target.backView = Utils.findRequiredView(view, R.id.backView, "field 'backView'");
    target.searchView = Utils.findRequiredView(view, R.id.searchView, "field 'searchView'");
    target.headerContainer = Utils.findRequiredViewAsType(view, R.id.headerContainer, "field 'headerContainer'", RelativeLayout.class);
    // Field name and layout id differ here: filtersContainerView holds the search_radio_group
    // view.
    target.filtersContainerView = Utils.findRequiredView(view, R.id.search_radio_group, "field 'filtersContainerView'");
    target.searchRadioAll = Utils.findRequiredViewAsType(view, R.id.search_radio_all, "field 'searchRadioAll'", RadioButton.class);
    target.searchRadioOt = Utils.findRequiredViewAsType(view, R.id.search_radio_ot, "field 'searchRadioOt'", RadioButton.class);
    target.searchRadioNt = Utils.findRequiredViewAsType(view, R.id.search_radio_nt, "field 'searchRadioNt'", RadioButton.class);
    target.searchRadioAp = Utils.findRequiredViewAsType(view, R.id.search_radio_ap, "field 'searchRadioAp'", RadioButton.class);
    target.searchContainerView = Utils.findRequiredView(view, R.id.searchContainerView, "field 'searchContainerView'");
    target.searchAutoCompleteTextView = Utils.findRequiredViewAsType(view, R.id.searchAutoCompleteTextView, "field 'searchAutoCompleteTextView'", AutoCompleteTextView.class);
    target.customSearchCancelView = Utils.findRequiredView(view, R.id.customSearchCancelView, "field 'customSearchCancelView'");
    target.toolbarTitle = Utils.findRequiredViewAsType(view, R.id.toolbarTitle, "field 'toolbarTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContentToolbarViewHolder target = this.target;
    // target is nulled just below, so a second unbind fails here instead of clearing the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field means the holder no longer references the layout's views after unbind.
    target.backView = null;
    target.searchView = null;
    target.headerContainer = null;
    target.filtersContainerView = null;
    target.searchRadioAll = null;
    target.searchRadioOt = null;
    target.searchRadioNt = null;
    target.searchRadioAp = null;
    target.searchContainerView = null;
    target.searchAutoCompleteTextView = null;
    target.customSearchCancelView = null;
    target.toolbarTitle = null;
  }
}
