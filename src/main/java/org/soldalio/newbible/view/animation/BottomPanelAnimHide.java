/*
 * Loads the bottom_panel_hide animation once and forwards its end event to an optional
 * AnimHideListener. Callers start the Animation returned by getAnimation and learn through the
 * listener when it has finished.
 */
package org.soldalio.newbible.view.animation;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import easy.bible.read.understand.simple.R;

public class BottomPanelAnimHide {
    private Animation mPanelAnimHide;

    public BottomPanelAnimHide(Context context, AnimHideListener listener) {
        initAnimation(context, listener);
    }

    private void initAnimation(Context context, AnimHideListener listener) {
        mPanelAnimHide = AnimationUtils.loadAnimation(context, R.anim.bottom_panel_hide);
        mPanelAnimHide.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // With a null listener the animation still plays, just without a callback.
                    if (listener != null) {
                        listener.onAnimationEnd();
                    }
                }
            }
        );
    }

    /**
     * Detaches the callback and drops the animation, after which getAnimation returns null.
     */
    public void clear() {
        if (mPanelAnimHide != null) {
            mPanelAnimHide.setAnimationListener(null);
        }
        mPanelAnimHide = null;
    }

    public Animation getAnimation() {
        return mPanelAnimHide;
    }

    public interface AnimHideListener {
        void onAnimationEnd();
    }
}
