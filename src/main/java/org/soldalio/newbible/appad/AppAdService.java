/*
 * Static helpers around app ads. loadDialogs runs GetAppAdTask.loadAds on the network schedulers
 * only when a connection exists; it ignores the result and shows a short error toast on failure.
 * showDialog needs both a non-null context and a connection before it reads the stored ad model.
 */
package org.soldalio.newbible.appad;

import android.content.Context;
import android.widget.Toast;

import easy.bible.read.understand.simple.R;

import org.soldalio.newbible.BaseApplication;
import org.soldalio.newbible.service.net.NetworkService;
import org.soldalio.newbible.util.RxUtil;

public abstract class AppAdService {

    public static void loadDialogs(Context context) {
        // With no connection nothing is subscribed, so no error toast can appear either.
        if (!NetworkService.isConnect()) {
            return;
        }
        GetAppAdTask.loadAds()
                .compose(RxUtil.applyNetSchedulers())
                .subscribe(o -> {

                }, throwable -> {
                    Toast.makeText(BaseApplication.getContext(), R.string.error, Toast.LENGTH_SHORT).show();
                });
    }

    public static void showDialog(Context context) {

        if (context == null) {
            return;
        }

        if (!NetworkService.isConnect()) {
            return;
        }

        AppAdStorage.getInstance().getAppAdModel();
    }
}
