/*
 * Builds the navigation drawer menu and reacts to its taps. initActions sets which items are
 * visible, attaches a click action to each item, and colors the header, close icon and item icons
 * for the current day or night mode. Most items go through onMenuClick, which first clears the
 * back stack and the daily reading cache and then either just closes the drawer or opens the
 * chosen fragment. The day/night item switches the mode and, 300 ms later, repaints, asks the base
 * fragment to reopen and reruns initActions. Two event-bus handlers, run on the main thread, hide
 * or refresh the no-ads item when other code posts events.
 */
package org.soldalio.newbible.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import easy.bible.read.understand.simple.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.soldalio.newbible.dialog.ShareAppDialog;
import org.soldalio.newbible.event.HideAdEvent;
import org.soldalio.newbible.event.PurchaseNoAdEvent;
import org.soldalio.newbible.event.ReopenBaseFragmentEvent;
import org.soldalio.newbible.event.UpdateAdMenuEvent;
import org.soldalio.newbible.service.BackStackService;
import org.soldalio.newbible.service.db.cache.DailyReadingCache;
import org.soldalio.newbible.util.BitmapSpanUtil;
import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.util.SettingsTextStyleUtil;

public class LeftMenuFragment extends BaseFragment {

    @BindView(R.id.crossImage)
    ImageView crossImage;
    @BindView(R.id.itemsContainer)
    View itemsContainer;
    @BindView(R.id.menuNoAdView)
    View menuNoAdView;
    @BindView(R.id.menuReadingPlanView)
    View menuReadingPlanView;
    @BindView(R.id.menuDailyVerseView)
    View menuDailyVerseView;
    @BindView(R.id.menuFavoritesView)
    View menuFavoritesView;
    @BindView(R.id.menuCommonNotesView)
    View menuCommonNotesView;
    @BindView(R.id.menuDayNightView)
    View menuDayNightView;
    @BindView(R.id.menuSettingsView)
    View menuSettingsView;
    @BindView(R.id.menuStatisticsView)
    View menuStatisticsView;
    @BindView(R.id.menuSynchronizationView)
    View menuSynchronizationView;
    @BindView(R.id.menuShareView)
    View menuShareView;
    @BindView(R.id.menuFeedbackView)
    View menuFeedbackView;
    @BindView(R.id.photoMenuImageView)
    ImageView photoMenuImageView;
    @BindView(R.id.titleTextView)
    TextView titleTextView;

    /**
     * Also called again from onDayNightClick, so every step here must be safe to repeat on views
     * that are already set up; listeners are simply replaced.
     */
    @Override
    protected void initActions() {
        // The no-ads item follows the settings flag; the HideAdEvent and UpdateAdMenuEvent
        // handlers below can change it later.
        updateAdMenuState();
        menuShareView.setVisibility(View.VISIBLE);
        menuSynchronizationView.setVisibility(View.VISIBLE);

        // The purchase is not started here: a PurchaseNoAdEvent carrying the product id is posted
        // on the default bus, and whatever subscribes to it does the work.
        menuNoAdView.setOnClickListener(view -> EventBus.getDefault().post(new PurchaseNoAdEvent("no_ads.bbe")));

        menuReadingPlanView.setOnClickListener(view -> onMenuClick(DailyReadingFragment.class));
        menuDailyVerseView.setOnClickListener(view -> onMenuClick(DailyVerseFragment.class));
        menuFavoritesView.setOnClickListener(view -> onMenuClick(FoldersListFragment.class));
        menuCommonNotesView.setOnClickListener(view -> onMenuClick(NotesListFragment.class));
        menuDayNightView.setOnClickListener(view -> onDayNightClick());
        menuSettingsView.setOnClickListener(view -> onMenuClick(SettingsFragment.class));
        menuStatisticsView.setOnClickListener(view -> onMenuClick(StatisticsFragment.class));
        menuSynchronizationView.setOnClickListener(view -> onMenuClick(SynchronizationFragment.class));

        // Share bypasses onMenuClick, so it leaves the back stack and the reading cache untouched
        // and only closes the drawer before showing the dialog.
        menuShareView.setOnClickListener(view -> {
            mNavigationHandler.closeNavigationDrawer();
            ShareAppDialog.show(getActivity());
        });

        menuFeedbackView.setOnClickListener(view -> onMenuClick(FeedbackFragment.class));

        // These three calls pick the day or night variant from the current mode; because
        // initActions reruns after a toggle, they also refresh the header for the new mode.
        photoMenuImageView.setImageResource(settings.isDayMode() ? R.drawable.menu_day_image : R.drawable.menu_night_image);
        ColorUtil.getInstance().setColorState(crossImage, settings.isDayMode() ? R.color.menu_cross : R.color.menu_cross_n);
        ColorUtil.getInstance().setTextColor(titleTextView, settings.isDayMode() ? R.color.menu_title_text : R.color.menu_title_text_n);
        updateSettingsColor();
    }

    private void onMenuClick(Class fragmentClass) {
        onMenuClick(fragmentClass, false);
    }

    /**
     * clearBackStack runs before the check, so even tapping the item for the fragment already on
     * screen empties the back stack and the daily reading cache. isInstance also matches
     * subclasses, and when the container is empty it gets null and returns false, so the fragment
     * is opened.
     */
    private void onMenuClick(Class fragmentClass, boolean animation) {
        clearBackStack();
        if (fragmentClass.isInstance(getOpenFragment())) {
            mNavigationHandler.closeNavigationDrawer();
            return;
        }
        mNavigationHandler.openFragment(fragmentClass, true, null, animation);
    }

    /**
     * Returns whatever fragment currently occupies R.id.container, or null if none does.
     */
    private Fragment getOpenFragment() {
        return getFragmentManager().findFragmentById(R.id.container);
    }

    private void clearBackStack() {
        BackStackService.getInstance().clear();
        DailyReadingCache.clear();
    }

    /**
     * Order matters: the mode is changed and cached bitmaps are dropped before the delayed block,
     * so the repaint, the reopened base fragment and the rerun of initActions all see the new
     * mode. The block is posted on a view, so after 300 ms it runs on the main thread.
     */
    private void onDayNightClick() {
        mNavigationHandler.closeNavigationDrawer();
        settings.changeDayMode();
        BitmapSpanUtil.getInstance().clearBitmapCache();
        photoMenuImageView.postDelayed(() -> {
            updateBackgroundColor();
            EventBus.getDefault().post(new ReopenBaseFragmentEvent(true));
            initActions();
        }, 300L);
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_menu;
    }

    /**
     * Hides the item unconditionally, ignoring the settings flag that updateAdMenuState reads.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(HideAdEvent event) {
        menuNoAdView.setVisibility(View.GONE);
    }

    /**
     * Reapplies the settings flag, so the item can also be shown again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UpdateAdMenuEvent event) {
        updateAdMenuState();
    }

    private void updateAdMenuState() {
        menuNoAdView.setVisibility(settings.isShowAdvertisingMenu() ? View.VISIBLE : View.GONE);
    }

    /**
     * Tints the icons of the ten item views one by one, then applies text colors to everything
     * under itemsContainer; a new menu item needs its own prepareIconModeColor line here.
     */
    @Override
    protected void updateSettingsColor() {
        ColorUtil.prepareIconModeColor(menuReadingPlanView);
        ColorUtil.prepareIconModeColor(menuDailyVerseView);
        ColorUtil.prepareIconModeColor(menuFavoritesView);
        ColorUtil.prepareIconModeColor(menuCommonNotesView);
        ColorUtil.prepareIconModeColor(menuDayNightView);
        ColorUtil.prepareIconModeColor(menuSettingsView);
        ColorUtil.prepareIconModeColor(menuStatisticsView);
        ColorUtil.prepareIconModeColor(menuSynchronizationView);
        ColorUtil.prepareIconModeColor(menuShareView);
        ColorUtil.prepareIconModeColor(menuFeedbackView);

        SettingsTextStyleUtil.prepareSettingsTextColor(itemsContainer);
    }
}
