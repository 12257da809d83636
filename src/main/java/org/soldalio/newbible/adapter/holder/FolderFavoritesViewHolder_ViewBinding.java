/*
 * Connects the views of a FolderFavoritesViewHolder to its fields and releases them again. The
 * constructor looks up each id in the item view and assigns it. unbind, run once afterwards, sets
 * every field back to null.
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

public class FolderFavoritesViewHolder_ViewBinding implements Unbinder {
  private FolderFavoritesViewHolder target;

  @UiThread
  public FolderFavoritesViewHolder_ViewBinding(FolderFavoritesViewHolder target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the field if the layout lacks the id. The typed
    // lookups also check the view class, so layout ids and field types must stay in step.
    target.iconView = Utils.findRequiredView(source, R.id.iconView, "field 'iconView'");
    target.bookmarkView = Utils.findRequiredView(source, R.id.bookmarkView, "field 'bookmarkView'");
    target.noteView = Utils.findRequiredView(source, R.id.noteView, "field 'noteView'");
    target.noteTextView = Utils.findRequiredViewAsType(source, R.id.noteTextView, "field 'noteTextView'", TextView.class);
    target.chapterTextView = Utils.findRequiredViewAsType(source, R.id.chapterTextView, "field 'chapterTextView'", TextView.class);
    target.dateTextView = Utils.findRequiredViewAsType(source, R.id.dateTextView, "field 'dateTextView'", TextView.class);
    target.textTextView = Utils.findRequiredViewAsType(source, R.id.textTextView, "field 'textTextView'", MarkerSpanTextView.class);
    target.foldersView = Utils.findRequiredView(source, R.id.foldersView, "field 'foldersView'");
    target.folderImageView = Utils.findRequiredViewAsType(source, R.id.folderImageView, "field 'folderImageView'", ImageView.class);
    target.foldersTextView = Utils.findRequiredViewAsType(source, R.id.foldersTextView, "field 'foldersTextView'", TextView.class);
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is cleared before the fields, so a second unbind throws IllegalStateException
    // instead of touching a released holder.
    FolderFavoritesViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every view field drops the holder's references to the item's view tree.
    target.iconView = null;
    target.bookmarkView = null;
    target.noteView = null;
    target.noteTextView = null;
    target.chapterTextView = null;
    target.dateTextView = null;
    target.textTextView = null;
    target.foldersView = null;
    target.folderImageView = null;
    target.foldersTextView = null;
    target.divider = null;
  }
}
