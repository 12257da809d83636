/*
 * Shows a cancelable error dialog in the app's dialog theme, inflated from a layout whose ok and
 * close views both just dismiss it. BaseDialog.initAppShowDialog runs before the dialog is built.
 */
package org.soldalio.newbible.dialog;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.jakewharton.rxbinding2.view.RxView;

import easy.bible.read.understand.simple.R;

import org.soldalio.newbible.util.ColorUtil;

public abstract class AdsLoadErrorDialog {
    public static void show(Activity activity) {
        BaseDialog.initAppShowDialog();
        View contentView = LayoutInflater.from(activity).inflate(R.layout.advertising_load_error_dialog, null, false);

        AlertDialog alertDialog = new AlertDialog.Builder(activity, ColorUtil.getDialogThemeResId())
                .setView(contentView)
                .setCancelable(true)
                .create();
        alertDialog.show();
        // The background colour is applied only after show(), once the dialog window exists.
        BaseDialog.prepareBgColor(alertDialog);

        // The ok and close views do the same thing, so the user has two ways to close the dialog.
        RxView.clicks(contentView.findViewById(R.id.okView))
                .subscribe(o -> alertDialog.dismiss());

        RxView.clicks(contentView.findViewById(R.id.closeView))
                .subscribe(o -> alertDialog.dismiss());
    }
}
