/*
 * Assigns the fragment's two view fields from the inflated layout and sets them to null again when
 * unbind is called.
 */
package org.soldalio.newbible.fragment;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import easy.bible.read.understand.simple.R;

public class FolderPageFragment_ViewBinding implements Unbinder {
    private FolderPageFragment target;

    @UiThread
    public FolderPageFragment_ViewBinding(FolderPageFragment target, View source) {
        this.target = target;

        // Butter Knife's required lookups throw if the view is absent from the layout.
        target.folderPageRecyclerView = Utils.findRequiredViewAsType(source, R.id.folderPageRecyclerView, "field 'folderPageRecyclerView'", RecyclerView.class);
        target.noEntriesView = Utils.findRequiredView(source, R.id.noEntriesView, "field 'noEntriesView'");
    }

    @Override
    public void unbind() {
        FolderPageFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared first, so a second unbind hits the exception above.
        this.target = null;

        target.folderPageRecyclerView = null;
        target.noEntriesView = null;
    }
}
