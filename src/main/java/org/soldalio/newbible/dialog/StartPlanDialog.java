/*
 * Asks the user to pick a start day for a reading plan and reports it through StartPlanListener.
 * SelectPlanDialogView is sized from the plan mode's day count and the dialog is shown. The
 * start-day models for the given id and plan mode are then loaded from PlanDBService
 * asynchronously and pushed into the view when they arrive. A static timestamp drops repeat calls
 * that come too quickly.
 */
package org.soldalio.newbible.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import easy.bible.read.understand.simple.R;

import org.soldalio.newbible.model.PlanMode;
import org.soldalio.newbible.service.db.DaoServiceFactory;
import org.soldalio.newbible.service.db.PlanDBService;
import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.util.RxUtil;
import org.soldalio.newbible.view.SelectPlanDialogView;

public abstract class StartPlanDialog {

    /**
     * Time in milliseconds of the last accepted open; it starts at 0, so the first call passes the
     * guard.
     */
    private static long lastOpen = 0;

    public static void show(@NonNull Context context, StartPlanListener listener, long id, PlanMode planMode) {
        // This is called before the repeat guard, so it also runs for calls that the guard drops.
        BaseDialog.initAppShowDialog();
        // ignore repeated opens within half a second
        if (lastOpen + 500 > System.currentTimeMillis()) {
            // Example: with lastOpen at 10000 and now at 10400, 10500 > 10400, so this call
            // returns; at 10600 it would proceed.
            return;
        }
        lastOpen = System.currentTimeMillis();
        SelectPlanDialogView selectPlanDialogView = (SelectPlanDialogView) LayoutInflater.from(context).inflate(R.layout.start_plan_dialog, null, false);
        selectPlanDialogView.init(planMode.getDayCount());
        AlertDialog alertDialog = new AlertDialog.Builder(context, ColorUtil.getDialogThemeResId())
                .setView(selectPlanDialogView)
                .setPositiveButton(R.string.done, (dialog, which) -> {
                    if (listener != null) {
                        listener.onSelectStartDay(selectPlanDialogView.getValue());
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .setCancelable(false)
                .create();
        alertDialog.show();
        // The buttons are fetched after show(), when the AlertDialog has created them.
        alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(context, R.color.text_secondary));
        alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(context, R.color.colorPrimaryDark));
        DaoServiceFactory.getInstance().getService(PlanDBService.class).getDaysStartPlanObservable(id, planMode.getId())
                .compose(RxUtil.applyNetSchedulers())
                .subscribe(startPlanModels -> {
                    selectPlanDialogView.setModels(startPlanModels);
                });
        BaseDialog.prepareBgColor(alertDialog);
    }

    public interface StartPlanListener {

        void onSelectStartDay(int day);
    }
}
