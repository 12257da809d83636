/*
 * Supplies reusable transformers, applied with compose, that fix which threads do the upstream
 * work and which receive results, for both Observable and Single streams.
 */
package org.soldalio.newbible.util;

import io.reactivex.ObservableTransformer;
import io.reactivex.SingleTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public abstract class RxUtil {

    /**
     * Work runs on the io pool and results arrive on the Android main thread, so subscribers can
     * touch views.
     */
    public static <T> ObservableTransformer<T, T> applyNetSchedulers() {
        return observable -> observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static <T> ObservableTransformer<T, T> applyUISchedulers() {
        return observable -> observable.subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Both work and results stay on the io pool, so subscribers must not update views.
     */
    public static <T> ObservableTransformer<T, T> applyBgSchedulers() {
        return observable -> observable.subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io());
    }

    public static <T> SingleTransformer<T, T> applyBgSchedulersSingle() {
        return single -> single.subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io());
    }

    public static <T> SingleTransformer<T, T> applyNetSchedulersSingle() {
        return single -> single.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
