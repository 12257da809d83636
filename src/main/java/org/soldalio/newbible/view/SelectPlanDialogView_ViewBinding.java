/*
 * Binds a SelectPlanDialogView's text view, divider, day picker and flow layout to their views by
 * id, and clears them on unbind.
 */
package org.soldalio.newbible.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import easy.bible.read.understand.simple.R;

public class SelectPlanDialogView_ViewBinding implements Unbinder {
    private SelectPlanDialogView target;

    @UiThread
    public SelectPlanDialogView_ViewBinding(SelectPlanDialogView target, View source) {
        this.target = target;

        target.textTextView = Utils.findRequiredViewAsType(source, R.id.textTextView, "field 'textTextView'", TextView.class);
        target.topDivider = Utils.findRequiredView(source, R.id.topDivider, "field 'topDivider'");
        target.dayPicker = Utils.findRequiredViewAsType(source, R.id.dayPicker, "field 'dayPicker'", NumberPicker.class);
        target.chaptersFlowLayout = Utils.findRequiredViewAsType(source, R.id.chaptersFlowLayout, "field 'chaptersFlowLayout'", FlowLayout.class);
    }

    @Override
    public void unbind() {
        SelectPlanDialogView target = this.target;
        // Clearing target before the fields makes a second unbind throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.textTextView = null;
        target.topDivider = null;
        target.dayPicker = null;
        target.chaptersFlowLayout = null;
    }
}
