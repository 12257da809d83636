/*
 * Connects every view field of the daily verse holder to views found by id, and nulls them all in
 * unbind. The fields are the background, the button container, three TextViews, the divider and
 * five action buttons. The title, text and chapter views must be TextViews; the other eight are
 * plain Views. Any missing id fails at construction with a message naming the field.
 */
package org.soldalio.newbible.adapter.holder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import easy.bible.read.understand.simple.R;

public class DailyVerseViewHolder_ViewBinding implements Unbinder {
  private DailyVerseViewHolder target;

  @UiThread
  public DailyVerseViewHolder_ViewBinding(DailyVerseViewHolder target, View source) {
    this.target = target;

    target.backgroundView = Utils.findRequiredView(source, R.id.backgroundView, "field 'backgroundView'");
    target.buttonsContainer = Utils.findRequiredView(source, R.id.buttonsContainer, "field 'buttonsContainer'");
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.titleTextView, "field 'titleTextView'", TextView.class);
    target.textTextView = Utils.findRequiredViewAsType(source, R.id.textTextView, "field 'textTextView'", TextView.class);
    target.chapterTextView = Utils.findRequiredViewAsType(source, R.id.chapterTextView, "field 'chapterTextView'", TextView.class);
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
    target.shareView = Utils.findRequiredView(source, R.id.shareView, "field 'shareView'");
    target.copyView = Utils.findRequiredView(source, R.id.copyView, "field 'copyView'");
    target.editView = Utils.findRequiredView(source, R.id.editView, "field 'editView'");
    target.updateView = Utils.findRequiredView(source, R.id.updateView, "field 'updateView'");
    target.deleteView = Utils.findRequiredView(source, R.id.deleteView, "field 'deleteView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    DailyVerseViewHolder target = this.target;
    // target is cleared right after this check, so only the first unbind gets past it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled here, so the holder no longer holds references
    // to the item views.
    target.backgroundView = null;
    target.buttonsContainer = null;
    target.titleTextView = null;
    target.textTextView = null;
    target.chapterTextView = null;
    target.divider = null;
    target.shareView = null;
    target.copyView = null;
    target.editView = null;
    target.updateView = null;
    target.deleteView = null;
  }
}
