/*
 * Shows a cancelable notice that sound playback failed, with ok and close views that only dismiss
 * it. Cancelling by back press or outside tap instead calls Settings.restoreStartAppCountRateUs.
 * The message text colour is set through SettingsTextStyleUtil.
 */
package org.soldalio.newbible.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import easy.bible.read.understand.simple.R;

import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.util.Settings;
import org.soldalio.newbible.util.SettingsTextStyleUtil;

public abstract class SoundPlayErrorDialog {

    /**
     * Wraps showDialog so that any exception while inflating or showing is caught and dropped; the
     * caller cannot tell whether the notice appeared.
     */
    public static void show(@NonNull Context context) {
        try {
            showDialog(context);
        } catch (Exception e) {
        }
    }

    private static void showDialog(@NonNull Context context) {
        BaseDialog.initAppShowDialog();
        View content = LayoutInflater.from(context).inflate(R.layout.fragment_sound_play_error_dialog, null, false);
        AlertDialog alertDialog = new AlertDialog.Builder(context, ColorUtil.getDialogThemeResId())
                .setView(content)
                .setCancelable(true)
                .setOnCancelListener(dialog -> {
                    Settings.getInstance().restoreStartAppCountRateUs();
                })
                .create();
        alertDialog.show();
        BaseDialog.prepareBgColor(alertDialog);
        // These are plain View click listeners; a tap only dismisses, so no Settings call is made
        // on these paths.
        content.findViewById(R.id.okView).setOnClickListener(v -> alertDialog.dismiss());
        content.findViewById(R.id.closeView).setOnClickListener(v -> alertDialog.dismiss());
        SettingsTextStyleUtil.prepareSettingsTextColor(content.findViewById(R.id.messageTextView));
    }

}
