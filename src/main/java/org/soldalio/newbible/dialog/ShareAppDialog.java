/*
 * Shows a cancelable share-the-app panel in an AlertDialog. The close view and the callback passed
 * to ShareViewHolder both just dismiss the dialog, and the holder receives the inflated content to
 * handle the rest of the panel.
 */
package org.soldalio.newbible.dialog;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.jakewharton.rxbinding2.view.RxView;

import easy.bible.read.understand.simple.R;

import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.view.holder.ShareViewHolder;

public abstract class ShareAppDialog {

    public static void show(Activity activity) {
        BaseDialog.initAppShowDialog();
        View content = LayoutInflater.from(activity).inflate(R.layout.panel_share, null, false);
        AlertDialog alertDialog = new AlertDialog.Builder(activity, ColorUtil.getDialogThemeResId())
                .setView(content)
                .setCancelable(true)
                .create();
        alertDialog.show();
        RxView.clicks(content.findViewById(R.id.closeView))
                .subscribe(v -> {
                    alertDialog.dismiss();
                });

        new ShareViewHolder(activity, content, () -> {
            alertDialog.dismiss();
        });
        // The background is applied last, after the dialog is shown and the holder has been built.
        BaseDialog.prepareBgColor(alertDialog);
    }
}
