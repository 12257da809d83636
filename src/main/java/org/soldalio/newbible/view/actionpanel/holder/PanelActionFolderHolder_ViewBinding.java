/*
 * Binds PanelActionFolderHolder's annotated fields to views found by id in the source view, and
 * unbind sets them back to null. findRequiredView throws, naming the field, when an id is absent.
 * The AsType variants also cast the view to the given class. unbind works once; a second call
 * throws IllegalStateException because target has already been cleared.
 */
package org.soldalio.newbible.view.actionpanel.holder;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import easy.bible.read.understand.simple.R;

public class PanelActionFolderHolder_ViewBinding implements Unbinder {
    private PanelActionFolderHolder target;

    @UiThread
    public PanelActionFolderHolder_ViewBinding(PanelActionFolderHolder target, View source) {
        this.target = target;

        target.cancelView = Utils.findRequiredView(source, R.id.cancelView, "field 'cancelView'");
        target.newFolderEditText = Utils.findRequiredViewAsType(source, R.id.newFolderEditText, "field 'newFolderEditText'", EditText.class);
        target.addFolderView = Utils.findRequiredView(source, R.id.addFolderView, "field 'addFolderView'");
        target.folderTitleContainer = Utils.findRequiredViewAsType(source, R.id.folderTitleContainer, "field 'folderTitleContainer'", RelativeLayout.class);
        target.titleTextView = Utils.findRequiredViewAsType(source, R.id.titleTextView, "field 'titleTextView'", TextView.class);
        target.cancelTextView = Utils.findRequiredViewAsType(source, R.id.cancelTextView, "field 'cancelTextView'", TextView.class);
        target.panelSpinner = Utils.findRequiredView(source, R.id.panelSpinner, "field 'panelSpinner'");
    }

    @Override
    public void unbind() {
        PanelActionFolderHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so that a repeated unbind fails at the null check above.
        this.target = null;

        target.cancelView = null;
        target.newFolderEditText = null;
        target.addFolderView = null;
        target.folderTitleContainer = null;
        target.titleTextView = null;
        target.cancelTextView = null;
        target.panelSpinner = null;
    }
}
