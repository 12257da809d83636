/*
 * Wraps a non-cancelable AlertDialog with a progress layout, built once in the constructor and
 * reused by show, hide and dismiss. Each of those calls swallows any exception, so a call made
 * when the window cannot be shown or is already gone has no visible effect.
 */
package org.soldalio.newbible.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import easy.bible.read.understand.simple.R;

import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.util.SettingsTextStyleUtil;

public class ProgressDialog {
    private AlertDialog progressAlertDialog;

    /**
     * Only builds the dialog; nothing appears until show() is called.
     */
    public ProgressDialog(Context context) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.progress_dialog, null, false);

        TextView textTextView = contentView.findViewById(R.id.textTextView);
        SettingsTextStyleUtil.prepareSettingsTextColor(textTextView);
        progressAlertDialog = new AlertDialog.Builder(context, ColorUtil.getDialogThemeResId())
                .setView(contentView)
                .setCancelable(false)
                .create();
    }

    public void show() {
        try{
            BaseDialog.initAppShowDialog();
            progressAlertDialog.show();
            BaseDialog.prepareBgColor(progressAlertDialog);
        }catch (Exception ignored){}
    }

    public void hide() {
        try{
            // hide() keeps the dialog so a later show() can reuse it, unlike dismiss().
            progressAlertDialog.hide();
        }catch (Exception ignored){}
    }

    public void dismiss() {
        try{
            progressAlertDialog.dismiss();
        }catch (Exception ignored){}
    }
}
