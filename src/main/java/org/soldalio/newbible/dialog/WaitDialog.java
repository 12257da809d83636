/*
 * A non-cancelable progress dialog that is built once in the constructor and then shown, hidden or
 * dismissed by its owner, with the message replaced on each show. Every method catches and drops
 * exceptions. If inflation fails in the constructor, the fields stay null, later calls have no
 * visible effect, and getText returns an empty string. The showing flag tracks calls to show, hide
 * and dismiss rather than querying the dialog.
 */
package org.soldalio.newbible.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import easy.bible.read.understand.simple.R;

import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.util.SettingsTextStyleUtil;

public class WaitDialog {

    private TextView messageTextView;
    private AlertDialog alertDialog;
    /**
     * Set to true at the start of either show and to false in hide or dismiss; isShowing returns
     * it as is.
     */
    private boolean showing = false;

    public WaitDialog(Context context) {
        View view = null;
        try {
            view = LayoutInflater.from(context).inflate(R.layout.wait_dialog, null, false);
        } catch (Exception e) {
        }
        if (view == null) return;
        messageTextView = view.findViewById(R.id.messageTextView);

        ProgressBar progressBar = view.findViewById(R.id.progressBar);
        // Doubles the bar's drawn height along the vertical axis.
        progressBar.setScaleY(2f);
        // The dialog is not cancelable, so back presses leave it up; the owner must call hide or
        // dismiss.
        alertDialog = new AlertDialog.Builder(context, ColorUtil.getDialogThemeResId())
                .setView(view)
                .setCancelable(false)
                .create();
    }

    public void show(int textRes) {
        BaseDialog.initAppShowDialog();
        try {
            showing = true;
            messageTextView.setText(textRes);
            alertDialog.show();
            BaseDialog.prepareBgColor(alertDialog);
            SettingsTextStyleUtil.prepareSettingsTextColor(messageTextView);
        } catch (Exception e) {
        }
    }

    public void show(String message) {
        BaseDialog.initAppShowDialog();
        try {
            showing = true;
            messageTextView.setText(message);
            alertDialog.show();
            BaseDialog.prepareBgColor(alertDialog);
            SettingsTextStyleUtil.prepareSettingsTextColor(messageTextView);
        } catch (Exception e) {
        }
    }

    public void hide() {
        try {
            showing = false;
            alertDialog.hide();
        } catch (Exception e) {
        }
    }

    public void dismiss() {
        try {
            showing = false;
            alertDialog.dismiss();
        } catch (Exception e) {
        }
    }

    public String getText() {
        try {
            return messageTextView.getText().toString();
        } catch (Exception ignore) {

        }
        return "";
    }

    public boolean isShowing() {
        return showing;
    }
}
