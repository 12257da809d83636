/*
 * Connects DailyVerseFragment's list and add button to their views in the inflated layout, and
 * sets both fields back to null when unbind is called.
 */
package org.soldalio.newbible.fragment;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import easy.bible.read.understand.simple.R;

public class DailyVerseFragment_ViewBinding implements Unbinder {
    private DailyVerseFragment target;

    @UiThread
    public DailyVerseFragment_ViewBinding(DailyVerseFragment target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.addButton = Utils.findRequiredViewAsType(source, R.id.addButton, "field 'addButton'", FloatingActionButton.class);
    }

    @Override
    public void unbind() {
        DailyVerseFragment target = this.target;
        if (target == null) {
            return;
        }
        this.target = null;

        target.recyclerView = null;
        target.addButton = null;
    }
}
