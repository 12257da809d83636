/*
 * Shows a swipe hint overlay and tells a listener each time it hides. It hides when its background
 * or close view is tapped, or nine seconds after showing.
 */
package org.soldalio.newbible.view.holder;

import android.view.View;

import easy.bible.read.understand.simple.R;

public class PagesSwipeHintHolder {

    private View viewParent;
    private HideHintListener hideHintListener;
    /**
     * Kept as one Runnable instance so that removeCallbacks can find and cancel the exact post
     * made by show.
     */
    private final Runnable delayedHide = this::hide;

    public PagesSwipeHintHolder(View viewParent, HideHintListener hideHintListener) {
        this.viewParent = viewParent;
        this.hideHintListener = hideHintListener;
        View.OnClickListener listener = view -> hide();
        this.viewParent.findViewById(R.id.bgContainer).setOnClickListener(listener);
        this.viewParent.findViewById(R.id.closeView).setOnClickListener(listener);
    }

    public void show() {
        if (viewParent == null)
            return;
        viewParent.setVisibility(View.VISIBLE);
        // An earlier show's delayed hide is replaced, and hide cancels it.
        viewParent.removeCallbacks(delayedHide);
        viewParent.postDelayed(delayedHide, 9000);
    }

    public void hide() {
        if (viewParent == null) {
            return;
        }
        viewParent.removeCallbacks(delayedHide);
        viewParent.setVisibility(View.GONE);
        // The listener runs on every hide call, including the timed one and calls made when the
        // hint is already gone.
        if (hideHintListener != null) {
            hideHintListener.onHide();
        }
    }

    public interface HideHintListener {
        void onHide();
    }
}
