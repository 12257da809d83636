/*
 * Loads the bottom_panel_show animation once and forwards its start event to an optional
 * AnimShowListener. Callers start the Animation returned by getAnimation on a view.
 */
package org.soldalio.newbible.view.animation;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import easy.bible.read.understand.simple.R;

public class BottomPanelAnimShow {
    private Animation mPanelAnimShow;

    public BottomPanelAnimShow(Context context, AnimShowListener listener) {
        initAnimation(context, listener);
    }

    private void initAnimation(Context context, AnimShowListener listener) {
        mPanelAnimShow = AnimationUtils.loadAnimation(context, R.anim.bottom_panel_show);

        mPanelAnimShow.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation a) {
                // Only the start event is forwarded; repeat and end are ignored.
                if (listener != null) {
                    listener.onAnimationStart();
                }
            }

            @Override
            public void onAnimationRepeat(Animation a) {

            }

            @Override
            public void onAnimationEnd(Animation a) {

            }
        });
    }

    /**
     * After this, getAnimation returns null, so the animation cannot be started again.
     */
    public void clear() {
        if (mPanelAnimShow != null) {
            mPanelAnimShow.setAnimationListener(null);
        }
        mPanelAnimShow = null;
    }

    public Animation getAnimation() {
        return mPanelAnimShow;
    }

    public interface AnimShowListener {
        void onAnimationStart();
    }
}
