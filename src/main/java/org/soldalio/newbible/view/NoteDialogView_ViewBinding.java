/*
 * Connects a NoteDialogView's annotated fields to the views in its layout by id, and clears them
 * again on unbind.
 */
package org.soldalio.newbible.view;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import easy.bible.read.understand.simple.R;

public class NoteDialogView_ViewBinding implements Unbinder {
    private NoteDialogView target;

    @UiThread
    public NoteDialogView_ViewBinding(NoteDialogView target, View source) {
        this.target = target;

        target.folderSpinner = Utils.findRequiredViewAsType(source, R.id.folderSpinner, "field 'folderSpinner'", Spinner.class);
        target.newFolderEditText = Utils.findRequiredViewAsType(source, R.id.newFolderEditText, "field 'newFolderEditText'", EditText.class);
        target.addFolderView = Utils.findRequiredView(source, R.id.addFolderView, "field 'addFolderView'");
        target.noteEditText = Utils.findRequiredViewAsType(source, R.id.noteEditText, "field 'noteEditText'", EditText.class);
        target.saveFolderCardView = Utils.findRequiredView(source, R.id.saveFolderCardView, "field 'saveFolderCardView'");
        target.saveFolderView = Utils.findRequiredView(source, R.id.saveFolderView, "field 'saveFolderView'");
    }

    @Override
    public void unbind() {
        // The target is read and cleared first, so a second unbind throws; the six fields are then
        // set to null so the target no longer references these views.
        NoteDialogView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.folderSpinner = null;
        target.newFolderEditText = null;
        target.addFolderView = null;
        target.noteEditText = null;
        target.saveFolderCardView = null;
        target.saveFolderView = null;
    }
}
