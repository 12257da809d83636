/*
 * Shows a text in a TextSelectableView inside a full-width dialog so the user can mark a range,
 * and forwards the result and span actions to a TextSelectableListener. The OK button is enabled
 * or disabled by the view's selection state. When OK is pressed with a selection, it passes the
 * start and end positions to the listener. Span removal and note taps from the view are relayed to
 * the same listener, and a note tap also closes the dialog.
 */
package org.soldalio.newbible.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import easy.bible.read.understand.simple.R;

import org.soldalio.newbible.dao.model.Text;
import org.soldalio.newbible.dao.model.TextSpan;
import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.view.TextSelectableView;

public abstract class TextSelectableDialog {

    public static void show(@NonNull Context context, Text text, @NonNull TextSelectableListener listener) {
        // Returns without showing anything when either argument is null, despite the annotations.
        if (text == null || listener == null) return;
        BaseDialog.initAppShowDialog();
        TextSelectableView textSelectableView = (TextSelectableView) LayoutInflater.from(context).inflate(R.layout.panel_text_selectable_dialog, null, false);
        AlertDialog.Builder builder = new AlertDialog.Builder(context, ColorUtil.getDialogPageThemeResId())
                .setView(textSelectableView)
                .setPositiveButton(R.string.ok, (dialog, which) -> {
                    // With no selection, OK just closes the dialog and reports nothing.
                    if (!textSelectableView.isSelect()) return;
                    if (listener != null) listener.onSelectableComplete(textSelectableView.getStartPosition(), textSelectableView.getEndPosition());
                });
        builder.setNegativeButton(R.string.cancel, null);
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
        // getWindow() is used after show(), when the window is present; the soft keyboard is
        // requested to stay visible.
        alertDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        // This is wired before setModel, so any selection-state change raised while the model
        // loads already reaches the OK button.
        textSelectableView.setSelectableListener(alertDialog.getButton(DialogInterface.BUTTON_POSITIVE)::setEnabled);
        textSelectableView.setModel(text);
        textSelectableView.setTextSelectableViewListener(new TextSelectableView.TextSelectableViewListener() {
            @Override
            public void onRemoveSpan(TextSpan span) {
                if (listener != null) {
                    listener.onRemoveSpan(span);
                }
            }

            @Override
            public void onNoteClick(Text text, TextSpan span) {
                if (listener != null) {
                    listener.onNoteClick(text, span);
                    alertDialog.dismiss();
                }
            }
        });

        // Full width and content height, applied once the window exists after show().
        alertDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        BaseDialog.prepareBgColor(alertDialog);
    }

    public interface TextSelectableListener {
        void onSelectableComplete(int startSpan, int endSpan);

        void onNoteClick(Text text, TextSpan span);

        void onRemoveSpan(TextSpan span);
    }
}
