/*
 * Shows a cancelable rate-the-app prompt built from an inflated layout inside an AlertDialog
 * themed by ColorUtil. Each of its four tap targets dismisses the dialog and then acts through the
 * Settings singleton. Rating opens the market page, later and close call
 * restoreStartAppCountRateUs, and never calls clearStartAppCountRateUs. A cancel by back press or
 * outside tap also calls the restore method. Label colours follow the day-mode flag read when the
 * dialog opens.
 */
package org.soldalio.newbible.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.jakewharton.rxbinding2.view.RxView;

import easy.bible.read.understand.simple.R;

import org.soldalio.newbible.util.AppUtil;
import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.util.Settings;
import org.soldalio.newbible.util.SettingsTextStyleUtil;

public abstract class RateUsDialog {

    /**
     * Entry point; any exception from building or showing the dialog is caught and dropped, so the
     * caller gets no signal either way.
     */
    public static void show(@NonNull Context context) {
        try {
            showDialog(context);
        } catch (Exception e) {
        }
    }

    private static void showDialog(@NonNull Context context) {
        BaseDialog.initAppShowDialog();
        View content = LayoutInflater.from(context).inflate(R.layout.fragment_rate_us_dialog, null, false);
        AlertDialog alertDialog = new AlertDialog.Builder(context, ColorUtil.getDialogThemeResId())
                .setView(content)
                .setCancelable(true)
                .setOnCancelListener(dialog -> {
                    Settings.getInstance().restoreStartAppCountRateUs();
                })
                .create();
        alertDialog.show();
        BaseDialog.prepareBgColor(alertDialog);
        // Every handler below dismisses first, so the dialog is gone before the market page opens
        // or the Settings counter call runs.
        RxView.clicks(content.findViewById(R.id.rateUsView))
                .subscribe(v -> {
                    alertDialog.dismiss();
                    AppUtil.openMarketPage(context);
                });
        RxView.clicks(content.findViewById(R.id.laterView))
                .subscribe(v -> {
                    alertDialog.dismiss();
                    Settings.getInstance().restoreStartAppCountRateUs();
                });
        RxView.clicks(content.findViewById(R.id.closeView))
                .subscribe(v -> {
                    alertDialog.dismiss();
                    Settings.getInstance().restoreStartAppCountRateUs();
                });
        // Only this choice calls the clear variant rather than restore.
        RxView.clicks(content.findViewById(R.id.neverView))
                .subscribe(v -> {
                    alertDialog.dismiss();
                    Settings.getInstance().clearStartAppCountRateUs();
                });

        boolean isDayMode = Settings.getInstance().isDayMode();
        SettingsTextStyleUtil.prepareSettingsTextColor(content.findViewById(R.id.messageTextView));
        TextView neverTextView = content.findViewById(R.id.neverTextView);
        TextView laterTextView = content.findViewById(R.id.laterTextView);
        // Both expressions pick the same colour: colorPrimary in day mode and toolbar_icon_color_n
        // otherwise, so with isDayMode false both labels get toolbar_icon_color_n.
        ColorUtil.getInstance().setTextColor(neverTextView, isDayMode ? R.color.colorPrimary : R.color.toolbar_icon_color_n);
        ColorUtil.getInstance().setTextColor(laterTextView, !isDayMode ? R.color.toolbar_icon_color_n : R.color.colorPrimary);
    }
}
