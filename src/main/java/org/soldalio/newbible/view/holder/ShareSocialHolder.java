/*
 * When the bound twitter view is clicked, first notifies a SelectShareListener, then opens a
 * prefilled Twitter post.
 */
package org.soldalio.newbible.view.holder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jakewharton.rxbinding2.view.RxView;

import easy.bible.read.understand.simple.R;

public class ShareSocialHolder {

    private Activity activity;

    @BindView(R.id.twitterView)
    View twitterView;

    public ShareSocialHolder(Activity activity, View container, SelectShareListener selectShareListener) {
        this.activity = activity;
        ButterKnife.bind(this, container);
        initActions(selectShareListener);
    }


    protected void initActions(SelectShareListener selectShareListener) {
        // doOnNext runs before the subscriber, so the listener hears of the choice before the
        // tweet page opens.
        RxView.clicks(twitterView)
                .doOnNext(aVoid -> selectShareListener.onSelectShare())
                .subscribe(aVoid -> twitterShare());
    }

    private void twitterShare() {
        // The query carries the share message as text, the store link as url, and three hashtag
        // strings joined by commas, each taken from string resources.
        String urlMessage = "https://twitter.com/intent/tweet?text=" + getString(R.string.share_app_text_message) +
                "&url=" + getAppLink() +
                "&hashtags=" + getString(R.string.share_hashtag_1) + "," + getString(R.string.share_hashtag_2) + "," + getString(R.string.share_hashtag_3);
        getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(urlMessage)));
    }

    private String getString(int resId) {
        return getContext().getString(resId);
    }

    /**
     * Returns the activity given to the constructor. Being protected, it can be overridden by a
     * subclass.
     */
    protected Context getContext() {
        return activity;
    }

    private String getAppLink() {
        // The store link is the base store URL resource followed by this app's package name.
        return getString(R.string.base_play_market_app_url) + getContext().getPackageName();
    }

    public interface SelectShareListener {
        void onSelectShare();
    }
}
