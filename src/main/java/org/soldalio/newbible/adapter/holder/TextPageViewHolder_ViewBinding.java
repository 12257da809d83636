/*
 * Finds each of TextPageViewHolder's thirteen view fields by id in the source view and assigns it,
 * and sets them all back to null on unbind. findRequiredViewAsType also checks each view's class,
 * so a layout that lacks one of these ids, or uses another view type, fails here rather than later
 * inside the holder. The holder reads these fields directly, so binding must be done before its
 * init runs, and no holder method should run after unbind.
 */
package org.soldalio.newbible.adapter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import easy.bible.read.understand.simple.R;

import org.soldalio.newbible.view.MarkerSpanTextView;

public class TextPageViewHolder_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run. This is how a second unbind is detected.
   */
  private TextPageViewHolder target;

  /**
   * Meant for the UI thread. The quoted field name is used in the error raised when a view is
   * missing.
   */
  @UiThread
  public TextPageViewHolder_ViewBinding(TextPageViewHolder target, View source) {
    this.target = target;

    target.textTextView = Utils.findRequiredViewAsType(source, R.id.textTextView, "field 'textTextView'", MarkerSpanTextView.class);
    target.headerTextView = Utils.findRequiredViewAsType(source, R.id.headerTextView, "field 'headerTextView'", TextView.class);
    target.bookmarkView = Utils.findRequiredViewAsType(source, R.id.bookmarkView, "field 'bookmarkView'", ImageView.class);
    target.noteView = Utils.findRequiredView(source, R.id.noteView, "field 'noteView'");
    target.noteImageView = Utils.findRequiredViewAsType(source, R.id.noteImageView, "field 'noteImageView'", ImageView.class);
    target.noteTextView = Utils.findRequiredViewAsType(source, R.id.noteTextView, "field 'noteTextView'", TextView.class);
    target.foldersView = Utils.findRequiredView(source, R.id.foldersView, "field 'foldersView'");
    target.folderImageView = Utils.findRequiredViewAsType(source, R.id.folderImageView, "field 'folderImageView'", ImageView.class);
    target.foldersTextView = Utils.findRequiredViewAsType(source, R.id.foldersTextView, "field 'foldersTextView'", TextView.class);
    target.spaceView = Utils.findRequiredView(source, R.id.spaceView, "field 'spaceView'");
    target.contentRelativeLayout = Utils.findRequiredView(source, R.id.contentRelativeLayout, "field 'contentRelativeLayout'");
    target.clickableContainer = Utils.findRequiredView(source, R.id.clickableContainer, "field 'clickableContainer'");
    target.clickableBgContainer = Utils.findRequiredView(source, R.id.clickableBgContainer, "field 'clickableBgContainer'");
  }

  /**
   * Works only once: the target reference is dropped before the fields are cleared, and a second
   * call throws IllegalStateException. CallSuper requires any override to call this method.
   */
  @Override
  @CallSuper
  public void unbind() {
    TextPageViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textTextView = null;
    target.headerTextView = null;
    target.bookmarkView = null;
    target.noteView = null;
    target.noteImageView = null;
    target.noteTextView = null;
    target.foldersView = null;
    target.folderImageView = null;
    target.foldersTextView = null;
    target.spaceView = null;
    target.contentRelativeLayout = null;
    target.clickableContainer = null;
    target.clickableBgContainer = null;
  }
}
