/*
 * Connects NotesListFragment's recyclerView and addButton fields to an inflated layout, checking
 * that each id exists and has the expected class, and nulls both fields on unbind. unbind may be
 * called only once; a second call throws. Any new @BindView field in NotesListFragment needs a
 * matching line in the constructor and in unbind.
 */
package org.soldalio.newbible.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import easy.bible.read.understand.simple.R;

public class NotesListFragment_ViewBinding implements Unbinder {
    private NotesListFragment target;

    @UiThread
    public NotesListFragment_ViewBinding(NotesListFragment target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.addButton = Utils.findRequiredViewAsType(source, R.id.addButton, "field 'addButton'", FloatingActionButton.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NotesListFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.addButton = null;
    }
}
