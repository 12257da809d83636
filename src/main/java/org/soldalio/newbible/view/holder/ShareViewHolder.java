/*
 * Adds a share action to the social holder. The superclass constructor binds the social buttons
 * with the same arguments. The share view inside the container then becomes an RxView click stream
 * whose items call the listener and then AppUtil.shareApp with the holder's context.
 */
package org.soldalio.newbible.view.holder;

import android.app.Activity;
import android.view.View;

import com.jakewharton.rxbinding2.view.RxView;

import easy.bible.read.understand.simple.R;

import org.soldalio.newbible.util.AppUtil;

/**
 * The app's share panel: the social buttons of ShareSocialHolder and a share button that sends
 * the app's message and link through the system chooser. Either choice notifies the listener first.
 */
public class ShareViewHolder extends ShareSocialHolder {

    public ShareViewHolder(Activity activity, View container, SelectShareListener selectShareListener) {
        super(activity, container, selectShareListener);
        RxView.clicks(container.findViewById(R.id.shareView))
                .doOnNext(aVoid -> selectShareListener.onSelectShare())
                .subscribe(aVoid -> AppUtil.shareApp(getContext()));
    }
}
