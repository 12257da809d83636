/*
 * Stretches or shortens the animated scroll when the pager changes page. The constructor swaps
 * ViewPager's own Scroller for a subclass that multiplies each requested duration by a factor.
 * setScrollDurationFactor changes that factor on the instance held here, and the new factor
 * applies to scrolls started afterwards.
 */
package org.soldalio.newbible.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

/**
 * ViewPager whose page-change scroll runs setScrollDurationFactor times as long as the default.
 */
public class ViewPagerCustomDuration extends ViewPager {

    private ScrollerCustomDuration scroller;

    public ViewPagerCustomDuration(Context context, AttributeSet attrs) {
        super(context, attrs);
        postInitViewPager();
    }

    /**
     * ViewPager keeps its Scroller in a private field, so the custom one is put there by reflection.
     * If that fails the pager keeps its own scroller and the factor has no effect.
     */
    private void postInitViewPager() {
        try {
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            Field interpolator = ViewPager.class.getDeclaredField("sInterpolator");
            interpolator.setAccessible(true);
            // Reusing ViewPager's static interpolator keeps the same easing curve, so only the
            // timing changes.
            scroller = new ScrollerCustomDuration(getContext(), (Interpolator) interpolator.get(null));
            field.set(this, scroller);
        } catch (Exception ignored) {
        }
    }

    public void setScrollDurationFactor(double scrollFactor) {
        if (scroller != null) {
            // If the swap failed, scroller stays null and this call does nothing.
            scroller.scrollFactor = scrollFactor;
        }
    }

    private static class ScrollerCustomDuration extends Scroller {

        /**
         * A factor of 1 keeps the default duration, and a factor of 2 turns a 250 ms scroll into
         * 500 ms.
         */
        private double scrollFactor = 1;

        ScrollerCustomDuration(Context context, Interpolator interpolator) {
            super(context, interpolator);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            // The cast truncates, so a factor of 0.5 on a 251 ms scroll gives 125 ms.
            super.startScroll(startX, startY, dx, dy, (int) (duration * scrollFactor));
        }
    }
}
