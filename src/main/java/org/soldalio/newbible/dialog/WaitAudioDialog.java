/*
 * Shows a cancelable notice built from fragment_white_audio_dialog. Its ok and close views dismiss
 * it, and a settings view calls AppUtil.onOpenTTSDeviceSettingsScreen without dismissing. A back
 * press or outside cancel calls Settings.restoreStartAppCountRateUs. Any exception during setup is
 * caught in show and dropped.
 */
package org.soldalio.newbible.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import easy.bible.read.understand.simple.R;

import org.soldalio.newbible.util.AppUtil;
import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.util.Settings;
import org.soldalio.newbible.util.SettingsTextStyleUtil;

public abstract class WaitAudioDialog {

    public static void show(@NonNull Context context) {
        try {
            showDialog(context);
        } catch (Exception e) {
        }
    }

    private static void showDialog(@NonNull Context context) {
        BaseDialog.initAppShowDialog();
        View content = LayoutInflater.from(context).inflate(R.layout.fragment_white_audio_dialog, null, false);
        AlertDialog alertDialog = new AlertDialog.Builder(context, ColorUtil.getDialogThemeResId())
                .setView(content)
                .setCancelable(true)
                .setOnCancelListener(dialog -> {
                    Settings.getInstance().restoreStartAppCountRateUs();
                })
                .create();
        alertDialog.show();
        BaseDialog.prepareBgColor(alertDialog);
        content.findViewById(R.id.okView).setOnClickListener(v -> alertDialog.dismiss());
        content.findViewById(R.id.closeView).setOnClickListener(v -> alertDialog.dismiss());
        // The dialog stays open here, so it is still showing when the user comes back from the
        // screen opened by onOpenTTSDeviceSettingsScreen.
        content.findViewById(R.id.settingsView).setOnClickListener(v -> AppUtil.onOpenTTSDeviceSettingsScreen(context));

        boolean isDayMode = Settings.getInstance().isDayMode();
        SettingsTextStyleUtil.prepareSettingsTextColor(content.findViewById(R.id.messageTextView));
        TextView laterTextView = content.findViewById(R.id.laterTextView);
        // laterTextView gets colorPrimary in day mode and toolbar_icon_color_n otherwise.
        ColorUtil.getInstance().setTextColor(laterTextView, isDayMode ? R.color.colorPrimary : R.color.toolbar_icon_color_n);
    }

}
