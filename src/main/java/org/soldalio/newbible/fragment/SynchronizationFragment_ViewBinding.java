/*
 * Wires each annotated view field of SynchronizationFragment to the view with the matching id
 * under the given root, and clears those fields again in unbind. The constructor must run with the
 * inflated layout before the fragment touches any bound field.
 */
package org.soldalio.newbible.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import easy.bible.read.understand.simple.R;

import org.soldalio.newbible.view.CircleImageView;

public class SynchronizationFragment_ViewBinding implements Unbinder {
  /**
   * Held only to support unbind; set to null there so a second call can be detected.
   */
  private SynchronizationFragment target;

  @UiThread
  public SynchronizationFragment_ViewBinding(SynchronizationFragment target, View source) {
    this.target = target;

    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
    target.divider2 = Utils.findRequiredView(source, R.id.divider2, "field 'divider2'");
    target.divider3 = Utils.findRequiredView(source, R.id.divider3, "field 'divider3'");
    target.divider4 = Utils.findRequiredView(source, R.id.divider4, "field 'divider4'");
    target.authorizationView = Utils.findRequiredView(source, R.id.authorizationView, "field 'authorizationView'");
    target.userView = Utils.findRequiredView(source, R.id.userView, "field 'userView'");
    target.googleView = Utils.findRequiredView(source, R.id.googleView, "field 'googleView'");
    // The AsType variant also checks the found view's class and fails with the field name if it
    // does not match.
    target.socTextView = Utils.findRequiredViewAsType(source, R.id.socTextView, "field 'socTextView'", TextView.class);
    target.socImageView = Utils.findRequiredViewAsType(source, R.id.socImageView, "field 'socImageView'", ImageView.class);
    target.userNameTextView = Utils.findRequiredViewAsType(source, R.id.userNameTextView, "field 'userNameTextView'", TextView.class);
    target.userEmailTextView = Utils.findRequiredViewAsType(source, R.id.userEmailTextView, "field 'userEmailTextView'", TextView.class);
    target.lastBackupTextView = Utils.findRequiredViewAsType(source, R.id.lastBackupTextView, "field 'lastBackupTextView'", TextView.class);
    target.avatarImageView = Utils.findRequiredViewAsType(source, R.id.avatarImageView, "field 'avatarImageView'", CircleImageView.class);
    target.avatarNameTextView = Utils.findRequiredViewAsType(source, R.id.avatarNameTextView, "field 'avatarNameTextView'", TextView.class);
    target.syncView = Utils.findRequiredView(source, R.id.syncView, "field 'syncView'");
    target.backupFilesView = Utils.findRequiredView(source, R.id.backupFilesView, "field 'backupFilesView'");
    target.syncCompleteTextView = Utils.findRequiredViewAsType(source, R.id.syncCompleteTextView, "field 'syncCompleteTextView'", TextView.class);
    target.changeAccountView = Utils.findRequiredView(source, R.id.changeAccountView, "field 'changeAccountView'");
    target.clearDataView = Utils.findRequiredView(source, R.id.clearDataView, "field 'clearDataView'");
    // All four label views are required; arrayFilteringNull builds the array from the non-null
    // ones, keeping the annotation's order.
    target.textViews = Utils.arrayFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.authorizeWidthTextView, "field 'textViews'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.backupTitleTextView, "field 'textViews'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.changeAccountTitleTextView, "field 'textViews'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.clearDataTitleTextView, "field 'textViews'", TextView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    SynchronizationFragment target = this.target;
    // A second unbind throws IllegalStateException because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every bound field is nulled so the fragment no longer keeps its views after unbinding.
    target.divider = null;
    target.divider2 = null;
    target.divider3 = null;
    target.divider4 = null;
    target.authorizationView = null;
    target.userView = null;
    target.googleView = null;
    target.socTextView = null;
    target.socImageView = null;
    target.userNameTextView = null;
    target.userEmailTextView = null;
    target.lastBackupTextView = null;
    target.avatarImageView = null;
    target.avatarNameTextView = null;
    target.syncView = null;
    target.backupFilesView = null;
    target.syncCompleteTextView = null;
    target.changeAccountView = null;
    target.clearDataView = null;
    target.textViews = null;
  }
}
