/*
 * Connects LeftMenuFragment's view fields to an inflated layout and later disconnects them. The
 * constructor looks up each id under source and writes the result straight into the fragment's
 * package-visible fields. Plain View fields use findRequiredView, while the ImageView and TextView
 * fields use findRequiredViewAsType, which also checks the class. unbind can run only once, and it
 * nulls every field so the fragment keeps no views after its layout is gone. Every @BindView field
 * in LeftMenuFragment needs a matching line here, both in the constructor and in unbind.
 */
package org.soldalio.newbible.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import easy.bible.read.understand.simple.R;

public class LeftMenuFragment_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind; a null value marks the bindings as already
     * cleared.
     */
    private LeftMenuFragment target;

    @UiThread
    public LeftMenuFragment_ViewBinding(LeftMenuFragment target, View source) {
        this.target = target;

        // In ButterKnife, a required lookup throws if the id is missing from source, so a layout
        // without any of these views fails at bind time, not later when a listener is attached.
        target.itemsContainer = Utils.findRequiredView(source, R.id.itemsContainer, "field 'itemsContainer'");
        target.menuNoAdView = Utils.findRequiredView(source, R.id.menuNoAdView, "field 'menuNoAdView'");
        target.menuReadingPlanView = Utils.findRequiredView(source, R.id.menuReadingPlanView, "field 'menuReadingPlanView'");
        target.menuDailyVerseView = Utils.findRequiredView(source, R.id.menuDailyVerseView, "field 'menuDailyVerseView'");
        target.menuFavoritesView = Utils.findRequiredView(source, R.id.menuFavoritesView, "field 'menuFavoritesView'");
        target.menuCommonNotesView = Utils.findRequiredView(source, R.id.menuCommonNotesView, "field 'menuCommonNotesView'");
        target.menuDayNightView = Utils.findRequiredView(source, R.id.menuDayNightView, "field 'menuDayNightView'");
        target.menuSettingsView = Utils.findRequiredView(source, R.id.menuSettingsView, "field 'menuSettingsView'");
        target.menuStatisticsView = Utils.findRequiredView(source, R.id.menuStatisticsView, "field 'menuStatisticsView'");
        target.menuSynchronizationView = Utils.findRequiredView(source, R.id.menuSynchronizationView, "field 'menuSynchronizationView'");
        target.menuShareView = Utils.findRequiredView(source, R.id.menuShareView, "field 'menuShareView'");
        target.menuFeedbackView = Utils.findRequiredView(source, R.id.menuFeedbackView, "field 'menuFeedbackView'");
        // The As-Type variant checks that the found view is an ImageView before assigning it, so a
        // layout that uses another widget under this id fails here.
        target.photoMenuImageView = Utils.findRequiredViewAsType(source, R.id.photoMenuImageView, "field 'photoMenuImageView'", ImageView.class);
        target.crossImage = Utils.findRequiredViewAsType(source, R.id.crossImage, "field 'crossImage'", ImageView.class);
        target.titleTextView = Utils.findRequiredViewAsType(source, R.id.titleTextView, "field 'titleTextView'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LeftMenuFragment target = this.target;
        // A second unbind is treated as an error instead of being ignored.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields lets the old views be garbage-collected while the fragment instance
        // lives on.
        target.itemsContainer = null;
        target.menuNoAdView = null;
        target.menuReadingPlanView = null;
        target.menuDailyVerseView = null;
        target.menuFavoritesView = null;
        target.menuCommonNotesView = null;
        target.menuDayNightView = null;
        target.menuSettingsView = null;
        target.menuStatisticsView = null;
        target.menuSynchronizationView = null;
        target.menuShareView = null;
        target.menuFeedbackView = null;
        target.photoMenuImageView = null;
        target.crossImage = null;
        target.titleTextView = null;
    }
}
