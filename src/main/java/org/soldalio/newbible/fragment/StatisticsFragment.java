/*
 * Hosts the statistics screen: a tabbed pager of statistics pages under the fragment's own
 * toolbar. initActions hides the shared toolbar and its shadow, binds the local toolbar in overlap
 * mode, and colours the tabs and header for day or night. It then posts the pager adapter setup to
 * run 300 ms later.
 */
package org.soldalio.newbible.fragment;

import android.os.Handler;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;

import easy.bible.read.understand.simple.R;

import org.soldalio.newbible.adapter.pager.StatisticsPageFragmentAdapter;
import org.soldalio.newbible.util.Settings;

public class StatisticsFragment extends BaseFragment {

    @BindView(R.id.headerContainer)
    View headerContainer;
    @BindView(R.id.localToolbar)
    Toolbar localToolbar;
    @BindView(R.id.pagerTabs)
    TabLayout pagerTabs;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_statistics;
    }

    @Override
    protected void initActions() {
        mToolbar.setVisibility(View.GONE);

        int color = Settings.getInstance().isDayMode() ? R.color.toolbar_icon_color : R.color.toolbar_icon_color_n;
        // Inactive tabs always use one colour; only the selected colour changes with day mode.
        pagerTabs.setTabTextColors(ContextCompat.getColor(getActivity(), R.color.statistics_tab_inactive), ContextCompat.getColor(getActivity(), color));

        setToolbarShadowVisibility(false);

        localToolbar.setTitle(R.string.statistics_title);

        mNavigationHandler.setToolbarMode(NavigationHandler.ToolbarMode.OVERLAP);
        mNavigationHandler.bindCustomToolbar(localToolbar);

        updateToolbarState(localToolbar);

        headerContainer.setBackgroundResource(settings.isDayMode() ? R.drawable.toolbar_background : R.color.toolbar_color_n);
        // Skips scheduling the adapter when the fragment is no longer attached.
        if (!isAdded()) {
            return;
        }

        new Handler().postDelayed(this::initAdapter, 300);
    }

    private void initAdapter() {

        // Checked again because the fragment can be detached during the 300 ms delay.
        if (getActivity() == null) {
            return;
        }
        try {
            StatisticsPageFragmentAdapter adapter = new StatisticsPageFragmentAdapter(getChildFragmentManager(), getContext());

            viewPager.setAdapter(adapter);
            // Keeps up to two pages on each side of the current one alive instead of recreating
            // them on swipe.
            viewPager.setOffscreenPageLimit(2);
            pagerTabs.setupWithViewPager(viewPager);
        } catch (Exception e) {

        }

    }

}
