package org.soldalio.newbible.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import easy.bible.read.understand.simple.R;

import org.soldalio.newbible.view.actionpanel.ActionPanelViewScroller;

public class PageFragment_ViewBinding implements Unbinder {
    private PageFragment target;

    @UiThread
    public PageFragment_ViewBinding(PageFragment target, View source) {
        this.target = target;

        // actionPanelBackground and bottomPanel stay plain View fields, so any widget type in the
        // layout is accepted under these ids.
        target.actionPanelBackground = Utils.findRequiredView(source, R.id.actionPanelBackground, "field 'actionPanelBackground'");
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
        target.pageContainer = Utils.findRequiredViewAsType(source, R.id.pageContainer, "field 'pageContainer'", ViewGroup.class);
        target.pageRecyclerView = Utils.findRequiredViewAsType(source, R.id.pageRecyclerView, "field 'pageRecyclerView'", RecyclerView.class);
        target.completeButton = Utils.findRequiredViewAsType(source, R.id.completeButton, "field 'completeButton'", FloatingActionButton.class);
        target.bottomPanel = Utils.findRequiredView(source, R.id.bottomPanel, "field 'bottomPanel'");
        // The field name differs from its id: actionPanelViewScroller is read from R.id.panel, so
        // renaming either side means updating this line.
        target.actionPanelViewScroller = Utils.findRequiredViewAsType(source, R.id.panel, "field 'actionPanelViewScroller'", ActionPanelViewScroller.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PageFragment target = this.target;
        // Null means unbind has already run; the bindings cannot be cleared twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.actionPanelBackground = null;
        target.progressBar = null;
        target.pageContainer = null;
        target.pageRecyclerView = null;
        target.completeButton = null;
        target.bottomPanel = null;
        target.actionPanelViewScroller = null;
    }
}
