/*
 * Opens a full-screen note editor in NoteDialogView for either a verse's Text or a TextSpan,
 * reporting results to an ActionPanelListener. Both overloads follow the same steps. They build
 * the dialog with a save button that rejects empty input with a toast, add delete or cancel
 * depending on whether a note already exists, and show it. Then they tie the save button's enabled
 * state to the view's input listener and load the starting folder and text into the view. The Text
 * overload also stores the chosen folder in Settings as the default for new notes.
 */
package org.soldalio.newbible.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import easy.bible.read.understand.simple.R;

import org.soldalio.newbible.dao.model.Text;
import org.soldalio.newbible.dao.model.TextSpan;
import org.soldalio.newbible.model.ActionType;
import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.util.Settings;
import org.soldalio.newbible.view.NoteDialogView;
import org.soldalio.newbible.view.actionpanel.ActionPanelListener;

public abstract class NoteDialog {
    /**
     * verse, noteFolderId and productId pass through unchanged to onActionAddNote, next to the
     * folder the user picked in the view.
     */
    public static void show(Context context, int verse, Text text, ActionPanelListener listener, int noteFolderId, int productId) {
        BaseDialog.initAppShowDialog();
        NoteDialogView contentView = (NoteDialogView) LayoutInflater.from(context).inflate(R.layout.panel_note_dialog, null, false);

        AlertDialog.Builder builder = new AlertDialog.Builder(context, ColorUtil.getDialogThemeResId())
                .setView(contentView)
                .setPositiveButton(R.string.save, (dialog, which) -> {
                    if(contentView.isEmptyText()){
                        Toast.makeText(context, R.string.error_empty_note, Toast.LENGTH_SHORT).show();
                    }else{
                        // Stored so the next new note opens in this folder.
                        Settings.getInstance().setLastFolder(contentView.getNoteFolderId());
                        listener.onActionAddNote(verse, contentView.getNoteText(), contentView.getNoteFolderId(), noteFolderId, productId);
                    }
                });

        // Delete is offered only for a Text already marked as a note, and it clears the NOTE
        // action instead of editing the text.
        if(text != null && text.isNote()){
            builder.setNegativeButton(R.string.delete, (dialog, i) -> listener.onActionClearType(ActionType.NOTE));
        }else{
            builder.setNegativeButton(R.string.cancel, null);
        }

        AlertDialog alertDialog = builder.create();
        alertDialog.show();
        alertDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

        Button positiveButton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
        // The save button is enabled only while the view reports non-empty input.
        contentView.setInputNoteListener(s -> positiveButton.setEnabled(!s.isEmpty()));

        // Existing note text opens with its own folder; otherwise the view starts in the last used
        // folder from Settings with empty text.
        if(text != null && !TextUtils.isEmpty(text.getNote())){
            contentView.init(text.getNote_folder_id(), text.getNote());
        }else{
            contentView.init(Settings.getInstance().getLastFolder(), "");
        }

        // The window is sized after show(), once it exists; MATCH_PARENT in both directions makes
        // the dialog fill the screen.
        alertDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        BaseDialog.prepareBgColor(alertDialog);
    }

    /**
     * The span itself receives the new text and folder before onActionSaveSpanNote is called, so
     * the caller sees the change on the same object.
     */
    public static void show(Context context, int verse, TextSpan span, ActionPanelListener listener) {
        BaseDialog.initAppShowDialog();
        NoteDialogView contentView = (NoteDialogView) LayoutInflater.from(context).inflate(R.layout.panel_note_dialog, null, false);

        AlertDialog.Builder builder = new AlertDialog.Builder(context, ColorUtil.getDialogThemeResId())
                .setView(contentView)
                .setPositiveButton(R.string.save, (dialog, which) -> {
                    if(contentView.isEmptyText()){
                        Toast.makeText(context, R.string.error_empty_note, Toast.LENGTH_SHORT).show();
                    }else{
                        span.setText(contentView.getNoteText());
                        span.setFolder_id(contentView.getNoteFolderId());
                        listener.onActionSaveSpanNote(verse, span);
                    }
                });

        // Delete removes the whole span through onRemoveSpan and is offered only when the span's
        // action type is NOTE.
        if(span != null && span.getActionType() == ActionType.NOTE){
            builder.setNegativeButton(R.string.delete, (dialog, i) -> listener.onRemoveSpan(span));
        }else{
            builder.setNegativeButton(R.string.cancel, null);
        }

        AlertDialog alertDialog = builder.create();
        alertDialog.show();

        Button positiveButton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
        contentView.setInputNoteListener(s -> positiveButton.setEnabled(!s.isEmpty()));

        // With a null span the view starts in folder 0 with empty text.
        contentView.init(span != null ? span.getFolder_id() : 0L, span != null ? span.getText() : "");
        alertDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        BaseDialog.prepareBgColor(alertDialog);
    }
}
