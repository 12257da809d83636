/*
 * Shows a cancelable hint dialog whose ok and close views dismiss it, with the message text
 * coloured from the text settings. show() wraps showDialog, so an exception while inflating or
 * showing is swallowed and no dialog appears.
 */
package org.soldalio.newbible.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import easy.bible.read.understand.simple.R;

import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.util.Settings;
import org.soldalio.newbible.util.SettingsTextStyleUtil;

public abstract class BackupHintDialog {
    public static void show(Context context) {
        try{
            showDialog(context);
        }catch (Exception e){}
    }

    private static void showDialog(Context context) {
        BaseDialog.initAppShowDialog();
        View contentView = LayoutInflater.from(context).inflate(R.layout.fragment_backup_hint_dialog, null, false);
        final AlertDialog alertDialog = new AlertDialog.Builder(context, ColorUtil.getDialogThemeResId())
                .setView(contentView)
                .setCancelable(true)
                .setOnCancelListener(dialogInterface -> Settings.getInstance().restoreStartAppCountRateUs())
                .create();
        alertDialog.show();
        BaseDialog.prepareBgColor(alertDialog);

        contentView.findViewById(R.id.okView).setOnClickListener(v -> alertDialog.dismiss());
        contentView.findViewById(R.id.closeView).setOnClickListener(v -> alertDialog.dismiss());

        TextView messageTextView = contentView.findViewById(R.id.messageTextView);
        // Colour is applied to the message only, after the dialog is shown.
        SettingsTextStyleUtil.prepareSettingsTextColor(messageTextView);
    }
}
