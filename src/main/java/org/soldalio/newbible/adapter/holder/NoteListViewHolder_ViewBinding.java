package org.soldalio.newbible.adapter.holder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import easy.bible.read.understand.simple.R;

/**
 * Adds the list holder's date label to the fields bound by the common note binding.
 */
public class NoteListViewHolder_ViewBinding extends CommonNoteViewHolder_ViewBinding {
  private NoteListViewHolder target;

  @UiThread
  public NoteListViewHolder_ViewBinding(NoteListViewHolder target, View source) {
    super(target, source);
    this.target = target;

    // The date view must exist and be a TextView; otherwise the lookup fails with the field named.
    target.dateTextView = Utils.findRequiredViewAsType(source, R.id.dateTextView, "field 'dateTextView'", TextView.class);
  }
}
