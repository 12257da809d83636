/*
 * Wires a TextSelectableView's fields to the child views found by id in a source view when
 * constructed, and later clears those fields through unbind, which may run only once per binding.
 */
package org.soldalio.newbible.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import easy.bible.read.understand.simple.R;

public class TextSelectableView_ViewBinding implements Unbinder {
    private TextSelectableView target;

    @UiThread
    public TextSelectableView_ViewBinding(TextSelectableView target, View source) {
        this.target = target;

        // Each lookup fails with an exception naming the field if the id is absent from source, so
        // a layout without these views cannot be bound.
        target.bodyView = Utils.findRequiredView(source, R.id.bodyView, "field 'bodyView'");
        target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
        target.removeSpanViewPanel = Utils.findRequiredView(source, R.id.removeSpanViewPanel, "field 'removeSpanViewPanel'");
        target.removeSpanView = Utils.findRequiredView(source, R.id.removeSpanView, "field 'removeSpanView'");
        // The view is also cast to TextView here.
        target.removeSpanTextView = Utils.findRequiredViewAsType(source, R.id.removeSpanTextView, "field 'removeSpanTextView'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        TextSelectableView target = this.target;
        // A second unbind call reaches this throw, because the first call nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.bodyView = null;
        target.divider = null;
        target.removeSpanViewPanel = null;
        target.removeSpanView = null;
        target.removeSpanTextView = null;
    }
}
