/*
 * Connects the fragment's recyclerView and saveButton fields to the views with matching ids in the
 * given layout, and nulls them again on unbind.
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

public class EditDailyVerseFragment_ViewBinding implements Unbinder {
  private EditDailyVerseFragment target;

  @UiThread
  public EditDailyVerseFragment_ViewBinding(EditDailyVerseFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.saveButton = Utils.findRequiredViewAsType(source, R.id.saveButton, "field 'saveButton'", FloatingActionButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditDailyVerseFragment target = this.target;
    // The target is cleared before the fields, so a second unbind throws instead of silently
    // running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.saveButton = null;
  }
}
