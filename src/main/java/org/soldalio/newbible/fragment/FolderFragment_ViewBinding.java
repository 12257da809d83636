/*
 * Assigns the folder fragment's app bar, local toolbar, tab layout, pager and shadow fields from
 * views found by id in the given layout. unbind nulls each field again.
 */
package org.soldalio.newbible.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;

import easy.bible.read.understand.simple.R;

public class FolderFragment_ViewBinding implements Unbinder {
  private FolderFragment target;

  @UiThread
  public FolderFragment_ViewBinding(FolderFragment target, View source) {
    this.target = target;

    target.appBarLayout = Utils.findRequiredView(source, R.id.appBarLayout, "field 'appBarLayout'");
    target.localToolbar = Utils.findRequiredViewAsType(source, R.id.localToolbar, "field 'localToolbar'", Toolbar.class);
    target.pagerTabs = Utils.findRequiredViewAsType(source, R.id.pagerTabs, "field 'pagerTabs'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.shadow = Utils.findRequiredView(source, R.id.shadow, "field 'shadow'");
  }

  @Override
  @CallSuper
  public void unbind() {
    FolderFragment target = this.target;
    // Clearing target first makes a repeated unbind throw instead of silently re-clearing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.appBarLayout = null;
    target.localToolbar = null;
    target.pagerTabs = null;
    target.viewPager = null;
    target.shadow = null;
  }
}
