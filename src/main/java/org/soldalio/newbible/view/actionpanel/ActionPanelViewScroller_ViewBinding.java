/*
 * Connects the panel's view fields to its inflated layout: the constructor looks up each id in
 * source and assigns the matching field on target, and unbind sets them all back to null.
 * Utils.findRequiredView throws IllegalStateException naming the field when an id is missing, so a
 * layout lacking any of these views fails at bind time rather than on first use. The binding holds
 * target until unbind, which works once.
 */
package org.soldalio.newbible.view.actionpanel;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import easy.bible.read.understand.simple.R;

public class ActionPanelViewScroller_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; null marks the binding as already released.
   */
  private ActionPanelViewScroller target;

  /**
   * Must run on the UI thread. Each description string appears only in the exception text for a
   * missing view, and the AsType lookups also check the view's class, so an id bound to another
   * widget type fails here as well.
   */
  @UiThread
  public ActionPanelViewScroller_ViewBinding(ActionPanelViewScroller target, View source) {
    this.target = target;

    target.panelBodyView = Utils.findRequiredViewAsType(source, R.id.panelBodyView, "field 'panelBodyView'", CardView.class);
    target.selectableView = Utils.findRequiredView(source, R.id.selectableView, "field 'selectableView'");
    target.noteView = Utils.findRequiredView(source, R.id.noteView, "field 'noteView'");
    target.bookmarkView = Utils.findRequiredView(source, R.id.bookmarkView, "field 'bookmarkView'");
    target.underlineView = Utils.findRequiredView(source, R.id.underlineView, "field 'underlineView'");
    target.offView = Utils.findRequiredView(source, R.id.offView, "field 'offView'");
    target.noteImageView = Utils.findRequiredViewAsType(source, R.id.noteImageView, "field 'noteImageView'", ImageView.class);
    target.bookmarkImageView = Utils.findRequiredViewAsType(source, R.id.bookmarkImageView, "field 'bookmarkImageView'", ImageView.class);
    target.underlineImageView = Utils.findRequiredViewAsType(source, R.id.underlineImageView, "field 'underlineImageView'", ImageView.class);
    target.colorPanelView = Utils.findRequiredViewAsType(source, R.id.colorPanelView, "field 'colorPanelView'", LinearLayout.class);
    target.colorPanel2View = Utils.findRequiredViewAsType(source, R.id.colorPanel2View, "field 'colorPanel2View'", LinearLayout.class);
    target.selectableViewContainer = Utils.findRequiredView(source, R.id.selectableViewContainer, "field 'selectableViewContainer'");
    target.folderPanel = Utils.findRequiredView(source, R.id.folderPanel, "field 'folderPanel'");
    target.editPanelView = Utils.findRequiredView(source, R.id.editPanelView, "field 'editPanelView'");
    target.removeSpanViewPanel = Utils.findRequiredView(source, R.id.removeSpanViewPanel, "field 'removeSpanViewPanel'");
    target.removeSpanView = Utils.findRequiredView(source, R.id.removeSpanView, "field 'removeSpanView'");
    target.removeSpanTextView = Utils.findRequiredViewAsType(source, R.id.removeSpanTextView, "field 'removeSpanTextView'", TextView.class);
    target.foldersSelectPanelContainer = Utils.findRequiredViewAsType(source, R.id.foldersSelectPanelContainer, "field 'foldersSelectPanelContainer'", RelativeLayout.class);
    target.foldersSelectPanelScrollView = Utils.findRequiredViewAsType(source, R.id.foldersSelectPanelScrollView, "field 'foldersSelectPanelScrollView'", ScrollView.class);
    target.foldersSelectPanel = Utils.findRequiredViewAsType(source, R.id.foldersSelectPanel, "field 'foldersSelectPanel'", LinearLayout.class);
    target.actionButton = Utils.findRequiredView(source, R.id.actionButton, "field 'actionButton'");
    target.actionPanelContainer = Utils.findRequiredView(source, R.id.actionPanelContainer, "field 'actionPanelContainer'");
    target.actionContainer = Utils.findRequiredView(source, R.id.actionContainer, "field 'actionContainer'");
    target.clickableBgContainer = Utils.findRequiredView(source, R.id.clickableBgContainer, "field 'clickableBgContainer'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ActionPanelViewScroller target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.panelBodyView = null;
    target.selectableView = null;
    target.noteView = null;
    target.bookmarkView = null;
    target.underlineView = null;
    target.offView = null;
    target.noteImageView = null;
    target.bookmarkImageView = null;
    target.underlineImageView = null;
    target.colorPanelView = null;
    target.colorPanel2View = null;
    target.selectableViewContainer = null;
    target.folderPanel = null;
    target.editPanelView = null;
    target.removeSpanViewPanel = null;
    target.removeSpanView = null;
    target.removeSpanTextView = null;
    target.foldersSelectPanelContainer = null;
    target.foldersSelectPanelScrollView = null;
    target.foldersSelectPanel = null;
    target.actionButton = null;
    target.actionPanelContainer = null;
    target.actionContainer = null;
    target.clickableBgContainer = null;
  }
}
