/*
 * Binds the background, the three text views and the progress bar of a
 * StatisticsPageChapterViewHolder by id from source, and releases them on unbind.
 */
package org.soldalio.newbible.adapter.holder;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import easy.bible.read.understand.simple.R;

public class StatisticsPageChapterViewHolder_ViewBinding implements Unbinder {
  private StatisticsPageChapterViewHolder target;

  @UiThread
  public StatisticsPageChapterViewHolder_ViewBinding(StatisticsPageChapterViewHolder target,
      View source) {
    this.target = target;

    // backgroundView is bound as a plain View. It is the view the holder returns from
    // getBackgroundView.
    target.backgroundView = Utils.findRequiredView(source, R.id.backgroundView, "field 'backgroundView'");
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.titleTextView, "field 'titleTextView'", TextView.class);
    target.infoTextView = Utils.findRequiredViewAsType(source, R.id.infoTextView, "field 'infoTextView'", TextView.class);
    target.percentTextView = Utils.findRequiredViewAsType(source, R.id.percentTextView, "field 'percentTextView'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StatisticsPageChapterViewHolder target = this.target;
    // unbind works once per binding. The second call throws because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field set in the constructor is nulled here, so the holder no longer refers to the
    // views.
    target.backgroundView = null;
    target.titleTextView = null;
    target.infoTextView = null;
    target.percentTextView = null;
    target.progressBar = null;
  }
}
