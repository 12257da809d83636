/*
 * Shows a non-cancelable dialog for choosing a notification time in NotifyDialogView, and passes
 * the result or a cancel to a NotifyTimeListener. A static timestamp drops any open request that
 * arrives within 500 ms of the last accepted one. The listener may be null, and then both buttons
 * only close the dialog.
 */
package org.soldalio.newbible.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import easy.bible.read.understand.simple.R;

import org.soldalio.newbible.model.NotifyModel;
import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.view.NotifyDialogView;

public abstract class NotifyDialog {

    /**
     * Time in milliseconds of the last accepted open, shared by all calls. It starts at 0, so the
     * first call passes.
     */
    private static long lastOpen;

    public interface NotifyTimeListener {
        void cancelNotifyDialog();
        void selectNotifyTime(NotifyModel model);
    }
    public static void show(Context context, NotifyModel model, NotifyTimeListener listener) {
        BaseDialog.initAppShowDialog();

        // Ignore repeated open requests within 500 ms
        long currentTime = System.currentTimeMillis();
        // For example, with lastOpen at 10000, a call at 10300 returns because 10500 > 10300,
        // while a call at 10500 is accepted.
        if(lastOpen + 500L > currentTime){
            return;
        }else{
            lastOpen = System.currentTimeMillis();
        }

        NotifyDialogView contentView = (NotifyDialogView) LayoutInflater.from(context).inflate(R.layout.notify_dialog, null, false);
        contentView.init(model);
        AlertDialog alertDialog = new AlertDialog.Builder(context, ColorUtil.getDialogThemeResId())
                .setView(contentView)
                .setPositiveButton(R.string.done, (dialogInterface, i) -> {
                    if (listener != null) {
                        // The model is read back from the view, so it carries the user's changes
                        // made after init.
                        listener.selectNotifyTime(contentView.getModel());
                    }
                })
                .setNegativeButton(R.string.cancel, (dialogInterface, i) -> {
                    if (listener != null) {
                        listener.cancelNotifyDialog();
                    }
                })
                .setCancelable(false)
                .create();
        alertDialog.show();
        BaseDialog.prepareBgColor(alertDialog);
        // Button colours are set after show(), because getButton returns the buttons only from
        // then on.
        alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(context, R.color.text_secondary));
        alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(context, R.color.colorPrimaryDark));
    }

}
