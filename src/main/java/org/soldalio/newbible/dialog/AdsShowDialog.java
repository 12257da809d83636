/*
 * Shows a non-cancelable ad-offer dialog with a loading container and a container holding a show
 * button, and routes clicks to an OnAdsDialogClickListener. show() inflates the layout, binds the
 * five view fields through ButterKnife and then shows the dialog. Afterwards setLoadingMode
 * switches between the two containers and hide dismisses the dialog, both on the same instance.
 */
package org.soldalio.newbible.dialog;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jakewharton.rxbinding2.view.RxView;

import easy.bible.read.understand.simple.R;

import org.soldalio.newbible.util.ColorUtil;

public class AdsShowDialog {

    /**
     * Kept so hide() can dismiss the dialog from outside; null until show() runs.
     */
    private AlertDialog alertDialog;

    @BindView(R.id.cancelView)
    View cancelView;
    @BindView(R.id.closeView)
    View closeView;
    @BindView(R.id.loadContainerView)
    View loadContainerView;
    @BindView(R.id.showContainerView)
    View showContainerView;
    @BindView(R.id.showView)
    View showView;

    public void show(Activity activity, final OnAdsDialogClickListener onClickListener, boolean showMode) {
        BaseDialog.initAppShowDialog();
        View contentView = LayoutInflater.from(activity).inflate(R.layout.advertising_show_dialog, null, false);
        // Binding must come before setLoadingMode below, which reads the container fields.
        ButterKnife.bind(this, contentView);

        alertDialog = new AlertDialog.Builder(activity, ColorUtil.getDialogThemeResId())
                .setView(contentView)
                .setCancelable(false)
                .create();
        alertDialog.show();
        setLoadingMode(showMode);
        BaseDialog.prepareBgColor(alertDialog);

        // The show button leaves the dialog open; only cancel and close dismiss it, each after
        // first telling the listener.
        RxView.clicks(showView)
                .subscribe(o -> onClickListener.show());

        RxView.clicks(cancelView)
                .subscribe(o -> {
                    onClickListener.cancel();
                    alertDialog.dismiss();
                });

        RxView.clicks(closeView)
                .subscribe(o -> {
                    onClickListener.cancel();
                    alertDialog.dismiss();
                });
    }

    /**
     * true shows the loading container and hides the show container, false does the reverse; GONE
     * also removes the hidden one from the layout.
     */
    public void setLoadingMode(boolean loadingMode) {
        showContainerView.setVisibility(loadingMode ? View.GONE : View.VISIBLE);
        loadContainerView.setVisibility(loadingMode ? View.VISIBLE : View.GONE);
    }

    public void hide() {
        // Guards against hide() before show() and against dismissing a dialog that is already
        // closed.
        if(alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
    }

    public interface OnAdsDialogClickListener {
        void cancel();
        void show();
    }
}
