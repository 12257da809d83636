package org.soldalio.newbible.adapter.holder;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import easy.bible.read.understand.simple.R;

/**
 * Extends the common note binding with the grid holder's divider view.
 */
public class NoteGridViewHolder_ViewBinding extends CommonNoteViewHolder_ViewBinding {
  private NoteGridViewHolder target;

  @UiThread
  public NoteGridViewHolder_ViewBinding(NoteGridViewHolder target, View source) {
    // The superclass binds the shared note fields first, and then the divider is looked up by id.
    super(target, source);
    this.target = target;

    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
  }
}
