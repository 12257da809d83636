/*
 * Assigns StatisticsFragment's header, toolbar, tab and pager fields from a layout root by id,
 * failing on a missing or wrongly typed view, and nulls them in unbind. Because target is cleared
 * before the fields, a second unbind throws IllegalStateException instead of running twice.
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

public class StatisticsFragment_ViewBinding implements Unbinder {
  private StatisticsFragment target;

  @UiThread
  public StatisticsFragment_ViewBinding(StatisticsFragment target, View source) {
    this.target = target;

    // headerContainer uses the untyped lookup because the field is a plain View, so only its
    // presence is checked.
    target.headerContainer = Utils.findRequiredView(source, R.id.headerContainer, "field 'headerContainer'");
    target.localToolbar = Utils.findRequiredViewAsType(source, R.id.localToolbar, "field 'localToolbar'", Toolbar.class);
    target.pagerTabs = Utils.findRequiredViewAsType(source, R.id.pagerTabs, "field 'pagerTabs'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StatisticsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerContainer = null;
    target.localToolbar = null;
    target.pagerTabs = null;
    target.viewPager = null;
  }
}
