/*
 * Connects DailyReadingFragment's list, empty-state view and progress bar to their views in the
 * inflated layout, and releases them again with unbind. After unbind the fields are null, which is
 * why the fragment's delayed callbacks check recyclerView and progressBar for null.
 */
package org.soldalio.newbible.fragment;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import easy.bible.read.understand.simple.R;

public class DailyReadingFragment_ViewBinding implements Unbinder {
    private DailyReadingFragment target;

    @UiThread
    public DailyReadingFragment_ViewBinding(DailyReadingFragment target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.noEntriesView = Utils.findRequiredView(source, R.id.noEntriesView, "field 'noEntriesView'");
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        DailyReadingFragment target = this.target;
        if (target == null) {
            return;
        }
        this.target = null;

        target.recyclerView = null;
        target.noEntriesView = null;
        target.progressBar = null;
    }
}
