/*
 * Animates a text view's size with a ValueAnimator that writes each frame's value back as a size
 * in sp. Each call to start builds a new, independent animator.
 */
package org.soldalio.newbible.view.animation;

import android.animation.ValueAnimator;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * Draws the eye to the toolbar title (the contents button) once: its size swings between 20 sp
 * and 24 sp and ends at 24 sp, where it stays until the caller resets it.
 */
public class ContentTitlePageAnimator {

    private static final float FROM_SP = 20f;
    private static final float TO_SP = 24f;

    private final TextView titleView;

    public ContentTitlePageAnimator(TextView titleView) {
        this.titleView = titleView;
    }

    public void start() {
        // A null view makes start do nothing.
        if (titleView == null) {
            return;
        }
        ValueAnimator animator = ValueAnimator.ofFloat(FROM_SP, TO_SP);
        // Each run takes 400 ms, so the five runs last two seconds in all.
        animator.setDuration(400);
        animator.setRepeatMode(ValueAnimator.REVERSE);
        // Five runs: up, down, up, down, up, so it ends large.
        animator.setRepeatCount(4);
        animator.addUpdateListener(animation ->
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float) animation.getAnimatedValue()));
        animator.start();
    }
}
