package org.soldalio.newbible.dialog;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;

import org.soldalio.newbible.activity.MainActivity;
import org.soldalio.newbible.util.Settings;
import org.soldalio.newbible.util.SettingsTextStyleUtil;

/**
 * Steps that every dialog of the app runs when it is shown.
 */
public abstract class BaseDialog {

    /**
     * Another dialog is on screen, so the app-promotion dialog is not offered on top of it.
     */
    public static void initAppShowDialog() {
        MainActivity.showAdDialog = false;
    }

    /**
     * Paints a shown dialog with the page colours the user chose for the current mode.
     */
    public static void prepareBgColor(Dialog dialog) {
        if (dialog == null || dialog.getWindow() == null) {
            return;
        }
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Settings.getInstance().getPageBgColor()));
        SettingsTextStyleUtil.prepareSettingsTextColor(dialog.findViewById(android.R.id.message));
        SettingsTextStyleUtil.prepareSettingsTextColor(
                dialog.findViewById(androidx.appcompat.R.id.alertTitle));
    }
}
