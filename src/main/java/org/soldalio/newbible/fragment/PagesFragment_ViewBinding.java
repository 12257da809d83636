/*
 * Fills a PagesFragment's pager and content container from its root view, with each view required,
 * and nulls both on unbind. unbind clears target first, so a second call throws
 * IllegalStateException.
 */
package org.soldalio.newbible.fragment;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import easy.bible.read.understand.simple.R;

import org.soldalio.newbible.view.ViewPagerCustomDuration;

public class PagesFragment_ViewBinding implements Unbinder {
    private PagesFragment target;

    @UiThread
    public PagesFragment_ViewBinding(PagesFragment target, View source) {
        this.target = target;

        target.pagesViewPager = Utils.findRequiredViewAsType(source, R.id.pagesViewPager, "field 'pagesViewPager'", ViewPagerCustomDuration.class);
        target.contentContainer = Utils.findRequiredView(source, R.id.contentContainer, "field 'contentContainer'");
    }

    @Override
    public void unbind() {
        PagesFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.pagesViewPager = null;
        target.contentContainer = null;
    }
}
