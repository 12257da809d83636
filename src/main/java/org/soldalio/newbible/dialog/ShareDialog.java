/*
 * Shows a cancelable prompt asking the user to share the app, with share, later, close and never
 * targets and social buttons handled by ShareSocialHolder. Every path dismisses first and then
 * updates the share counter in Settings. Sharing, never and the social callback call
 * clearStartAppShareCount, while later, close and a back or outside cancel call
 * restoreStartAppShareCount. The colours of the never and later labels follow the day-mode flag
 * read when the dialog opens.
 */
package org.soldalio.newbible.dialog;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.jakewharton.rxbinding2.view.RxView;

import easy.bible.read.understand.simple.R;

import org.soldalio.newbible.util.AppUtil;
import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.util.Settings;
import org.soldalio.newbible.util.SettingsTextStyleUtil;
import org.soldalio.newbible.view.holder.ShareSocialHolder;

public abstract class ShareDialog {

    public static void show(Activity activity) {
        BaseDialog.initAppShowDialog();
        View content = LayoutInflater.from(activity).inflate(R.layout.fragment_share_dialog, null, false);
        AlertDialog alertDialog = new AlertDialog.Builder(activity, ColorUtil.getDialogThemeResId())
                .setView(content)
                .setCancelable(true)
                .setOnCancelListener(dialog -> {
                    Settings.getInstance().restoreStartAppShareCount();
                })
                .create();
        alertDialog.show();
        BaseDialog.prepareBgColor(alertDialog);

        RxView.clicks(content.findViewById(R.id.shareView))
                .subscribe(v -> {
                    // The counter is cleared before AppUtil.shareApp runs, so the clear happens
                    // whatever shareApp then does.
                    alertDialog.dismiss();
                    Settings.getInstance().clearStartAppShareCount();
                    AppUtil.shareApp(activity);

                });
        RxView.clicks(content.findViewById(R.id.laterView))
                .subscribe(v -> {
                    alertDialog.dismiss();
                    Settings.getInstance().restoreStartAppShareCount();
                });
        RxView.clicks(content.findViewById(R.id.closeView))
                .subscribe(v -> {
                    alertDialog.dismiss();
                    Settings.getInstance().restoreStartAppShareCount();
                });
        // Never leaves the counter in the same cleared state as sharing does.
        RxView.clicks(content.findViewById(R.id.neverView))
                .subscribe(v -> {
                    alertDialog.dismiss();
                    Settings.getInstance().clearStartAppShareCount();
                });

        boolean isDayMode = Settings.getInstance().isDayMode();
        SettingsTextStyleUtil.prepareSettingsTextColor(content.findViewById(R.id.messageTextView));
        TextView neverTextView = content.findViewById(R.id.neverTextView);
        TextView laterTextView = content.findViewById(R.id.laterTextView);
        // Both labels get the same colour: colorPrimary when isDayMode is true and
        // toolbar_icon_color_n when it is false.
        ColorUtil.getInstance().setTextColor(neverTextView, isDayMode ? R.color.colorPrimary : R.color.toolbar_icon_color_n);
        ColorUtil.getInstance().setTextColor(laterTextView, !isDayMode ? R.color.toolbar_icon_color_n : R.color.colorPrimary);

        // The holder's callback treats a social share like the share button: dismiss, then clear
        // the counter.
        new ShareSocialHolder(activity, content, () -> {
            alertDialog.dismiss();
            Settings.getInstance().clearStartAppShareCount();
        });

    }
}
