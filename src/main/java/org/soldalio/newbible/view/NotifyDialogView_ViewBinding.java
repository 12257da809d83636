/*
 * Attaches a NotifyDialogView's five annotated fields to their views by id, and detaches them on
 * unbind.
 */
package org.soldalio.newbible.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import easy.bible.read.understand.simple.R;

public class NotifyDialogView_ViewBinding implements Unbinder {
    private NotifyDialogView target;

    @UiThread
    public NotifyDialogView_ViewBinding(NotifyDialogView target, View source) {
        this.target = target;

        target.timeDivider = Utils.findRequiredViewAsType(source, R.id.timeDivider, "field 'timeDivider'", TextView.class);
        target.textTextView = Utils.findRequiredViewAsType(source, R.id.textTextView, "field 'textTextView'", TextView.class);
        target.topDivider = Utils.findRequiredView(source, R.id.topDivider, "field 'topDivider'");
        target.inputTimeView = Utils.findRequiredViewAsType(source, R.id.inputTimeView, "field 'inputTimeView'", InputTimeView.class);
        target.notifySwitchCompat = Utils.findRequiredViewAsType(source, R.id.notifySwitchCompat, "field 'notifySwitchCompat'", SwitchCompat.class);
    }

    @Override
    public void unbind() {
        // Reading and clearing target first makes a repeated unbind throw instead of nulling the
        // fields twice; the fields are then reset so the target no longer references these views.
        NotifyDialogView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.timeDivider = null;
        target.textTextView = null;
        target.topDivider = null;
        target.inputTimeView = null;
        target.notifySwitchCompat = null;
    }
}
