package org.soldalio.newbible.util;

import io.reactivex.ObservableTransformer;
import io.reactivex.SingleTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public abstract class RxUtil {

    /**
     * Work runs on io and results arrive on the main thread.
     */
    public static ObservableTransformer applyNetSchedulers() {
        return observable -> observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Both subscription and delivery stay on the main thread.
     */
    public static ObservableTransformer applyUISchedulers() {
        return observable -> observable.subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Both subscription and delivery stay on io, for work that never touches views.
     */
    public static ObservableTransformer applyBgSchedulers() {
        return observable -> observable.subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io());
    }

    public static SingleTransformer applyBgSchedulersSingle() {
        return single -> single.subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io());
    }

    public static SingleTransformer applyNetSchedulersSingle() {
        return single -> single.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
