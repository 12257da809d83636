/*
 * Binds the views of a started-plan row onto fields of a PlanStartedViewHolder, after the parent
 * binding has bound the fields it handles. Every lookup is required, so a layout missing a listed
 * id, or holding a view of the wrong type, throws during construction instead of leaving a null
 * field.
 */
package org.soldalio.newbible.adapter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import easy.bible.read.understand.simple.R;

public class PlanStartedViewHolder_ViewBinding extends DailyReadingBaseViewHolder_ViewBinding {
  private PlanStartedViewHolder target;

  @UiThread
  public PlanStartedViewHolder_ViewBinding(PlanStartedViewHolder target, View source) {
    // The parent binding runs first, so its fields are already set before this subclass fills in
    // its own.
    super(target, source);

    this.target = target;

    // findRequiredView returns a plain View and throws when the id is absent; the quoted field
    // name is used only in that error message.
    target.stopButton = Utils.findRequiredView(source, R.id.stopButton, "field 'stopButton'");
    target.planButton = Utils.findRequiredView(source, R.id.planButton, "field 'planButton'");
    // The AsType variant also casts the found view and fails if it is not a TextView.
    target.modeTextView = Utils.findRequiredViewAsType(source, R.id.modeTextView, "field 'modeTextView'", TextView.class);
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.titleTextView, "field 'titleTextView'", TextView.class);
    target.progressTextView = Utils.findRequiredViewAsType(source, R.id.progressTextView, "field 'progressTextView'", TextView.class);
    target.completeAllCheckBox = Utils.findRequiredViewAsType(source, R.id.completeAllCheckBox, "field 'completeAllCheckBox'", AppCompatCheckBox.class);
    // The field name and the layout id differ here: the field progress is filled from
    // R.id.progressBar.
    target.progress = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progress'", ProgressBar.class);
    target.dayViewPager = Utils.findRequiredViewAsType(source, R.id.dayViewPager, "field 'dayViewPager'", ViewPager.class);
    target.notificationImageView = Utils.findRequiredViewAsType(source, R.id.notificationImageView, "field 'notificationImageView'", ImageView.class);
    target.notificationTimeTextView = Utils.findRequiredViewAsType(source, R.id.notificationTimeTextView, "field 'notificationTimeTextView'", TextView.class);
    target.notificationView = Utils.findRequiredView(source, R.id.notificationView, "field 'notificationView'");
    target.dayRelativeLayout = Utils.findRequiredViewAsType(source, R.id.dayRelativeLayout, "field 'dayRelativeLayout'", RelativeLayout.class);
    target.toLeftView = Utils.findRequiredView(source, R.id.toLeftView, "field 'toLeftView'");
    target.toRightView = Utils.findRequiredView(source, R.id.toRightView, "field 'toRightView'");
  }
}
