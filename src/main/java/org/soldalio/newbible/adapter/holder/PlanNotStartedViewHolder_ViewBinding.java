/*
 * Looks up the title, description and both mode-button rows of a not-started plan item by id,
 * after the base class has bound its own fields.
 */
package org.soldalio.newbible.adapter.holder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import easy.bible.read.understand.simple.R;

public class PlanNotStartedViewHolder_ViewBinding extends DailyReadingBaseViewHolder_ViewBinding {
  private PlanNotStartedViewHolder target;

  @UiThread
  public PlanNotStartedViewHolder_ViewBinding(PlanNotStartedViewHolder target, View source) {
    // The base binding runs first, so the fields it assigns are set before the lookups below.
    super(target, source);

    this.target = target;

    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.titleTextView, "field 'titleTextView'", TextView.class);
    target.descriptionTextView = Utils.findRequiredViewAsType(source, R.id.descriptionTextView, "field 'descriptionTextView'", TextView.class);
    target.modeLevel1LinearLayout = Utils.findRequiredViewAsType(source, R.id.modeLevel1LinearLayout, "field 'modeLevel1LinearLayout'", LinearLayout.class);
    target.modeLevel2LinearLayout = Utils.findRequiredViewAsType(source, R.id.modeLevel2LinearLayout, "field 'modeLevel2LinearLayout'", LinearLayout.class);
  }
}
