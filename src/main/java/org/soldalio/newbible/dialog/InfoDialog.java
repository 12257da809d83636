package org.soldalio.newbible.dialog;

import android.content.Context;

import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;

import easy.bible.read.understand.simple.R;

import org.soldalio.newbible.util.ColorUtil;

/**
 * A message with an OK button.
 */
public abstract class InfoDialog {

    public static void show(Context context, @StringRes int messageResId) {
        if (context == null) return;
        BaseDialog.initAppShowDialog();
        AlertDialog alertDialog = new AlertDialog.Builder(context, ColorUtil.getDialogThemeResId())
                .setMessage(messageResId)
                .setPositiveButton(R.string.ok, null)
                .create();
        alertDialog.show();
        BaseDialog.prepareBgColor(alertDialog);
    }
}
