/*
 * Runs the chapter reader: a pager of pages, a toolbar whose underlined title names the current
 * chapter and opens a content panel, and audio that turns pages by itself. initActions takes the
 * page count from ChapterCache, or loads it from the database, and then setAdapter builds the
 * pager and jumps to the saved last page. Each page selection posts OnPageChangeEvent and calls
 * updateTitle, which also saves the position and pauses audio that is playing another page.
 * SoundHelper reports each page and verse through soundPageListener, which turns the pager and
 * posts verse events. lockPowerManager links the audio path to the page listener.
 */
package org.soldalio.newbible.fragment;

import android.graphics.Paint;
import android.os.Bundle;
import android.text.Html;
import android.util.TypedValue;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.jakewharton.rxbinding2.view.RxView;

import easy.bible.read.understand.simple.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.soldalio.newbible.adapter.pager.PageFragmentAdapter;
import org.soldalio.newbible.dao.model.Chapter;
import org.soldalio.newbible.dialog.WaitAudioDialog;
import org.soldalio.newbible.event.DrawerOpenedEvent;
import org.soldalio.newbible.event.HideSelectedEvent;
import org.soldalio.newbible.event.OnPageChangeEvent;
import org.soldalio.newbible.event.PagesSwipeHintHideEvent;
import org.soldalio.newbible.event.SettingsChangeEvent;
import org.soldalio.newbible.event.ShowAudioWaitDialogEvent;
import org.soldalio.newbible.event.SoundNextVerseEvent;
import org.soldalio.newbible.event.SoundStopPageEvent;
import org.soldalio.newbible.event.UpdatePagePositionEvent;
import org.soldalio.newbible.service.BackStackService;
import org.soldalio.newbible.service.LastChaptersService;
import org.soldalio.newbible.service.PowerManagerService;
import org.soldalio.newbible.service.db.ChapterDBService;
import org.soldalio.newbible.service.db.DaoServiceFactory;
import org.soldalio.newbible.service.db.cache.ChapterCache;
import org.soldalio.newbible.sound.SoundHelper;
import org.soldalio.newbible.sound.listener.page.SoundPageListener;
import org.soldalio.newbible.util.RxUtil;
import org.soldalio.newbible.util.ScreenUtil;
import org.soldalio.newbible.view.VectorCompatTextView;
import org.soldalio.newbible.view.ViewPagerCustomDuration;
import org.soldalio.newbible.view.animation.ContentTitlePageAnimator;
import org.soldalio.newbible.view.content.ContentViewHolder;
import org.soldalio.newbible.view.impl.OnPageChangeListenerImpl;

public class PagesFragment extends BaseFragment {
    @BindView(R.id.pagesViewPager)
    ViewPagerCustomDuration pagesViewPager;
    @BindView(R.id.contentContainer)
    View contentContainer;
    private PageFragmentAdapter adapter;
    private View contentView;
    private SoundPageListener soundPageListener;
    private ContentViewHolder contentViewHolder;
    /**
     * True while audio is turning the page, so onPageSelected does not start PowerManagerService;
     * onNextSoundPageUiThread sets it and clears it 500 ms later.
     */
    private boolean lockPowerManager = false;
    /**
     * Set when the title hint animation runs. While it is true, updateTitle renders the title in
     * bold, and onContentClick resets it through clearCustomTitleStyle.
     */
    private boolean customTitleStyle = false;
    /**
     * Last text built by updateTitle (chapter title, a space, chapter number), reused when the
     * custom style is cleared.
     */
    private String currentTitle = "";
    VectorCompatTextView toolbarTitle;
    private ChapterDBService chapterDBService;

    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_pages;
    }

    /**
     * Refreshes the title only once initMainToolbar has looked up the title view.
     */
    public void initToolbar(Toolbar toolbar) {
        inflateToolbarMenu(toolbar);
        if (toolbarTitle != null) {
            updateTitle();
        }
    }

    public void inflateToolbarMenu(Toolbar toolbar) {
        super.initToolbar(toolbar);
        toolbar.inflateMenu(R.menu.menu_pages);
        View view = mToolbar.findViewById(R.id.contentView);
        view.setVisibility(View.VISIBLE);
        // The built-in title is blanked because the underlined toolbarTitle inside contentView
        // shows the chapter.
        mToolbar.setTitle("");
        initMainToolbar();
    }

    /**
     * Looks up the title and buttons inside mToolbar and subscribes to their clicks, handing each
     * subscription to addDisposable. The null checks let the layout leave out any of the three
     * clickable views.
     */
    private void initMainToolbar() {
        toolbarTitle = mToolbar.findViewById(R.id.toolbarTitle);
        preparePageToolbarState();
        // OR-ing keeps the existing paint flags and adds the underline.
        toolbarTitle.setPaintFlags(toolbarTitle.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        contentView = mToolbar.findViewById(R.id.contentView);
        View favoritesButton = mToolbar.findViewById(R.id.favoritesButton);
        View searchButton = mToolbar.findViewById(R.id.searchButton);

        if (contentView != null) {
            addDisposable(RxView.clicks(contentView).subscribe(aVoid -> onContentClick()));
        }

        if (favoritesButton != null) {
            addDisposable(
                    RxView.clicks(favoritesButton).subscribe(aVoid -> {
                        // Favorites and search both clear BackStackService before opening their
                        // fragment with the same arguments.
                        BackStackService.getInstance().clear();
                        mNavigationHandler.openFragment(FoldersListFragment.class, true, null);
                    }));
        }

        if (searchButton != null) {
            addDisposable(
                    RxView.clicks(searchButton).subscribe(aVoid -> {
                        BackStackService.getInstance().clear();
                        mNavigationHandler.openFragment(SearchFragment.class, true, null);
                    }));
        }

    }

    /**
     * Picks the day or night icon colour and applies it to both the title text and its compound
     * drawable.
     */
    private void preparePageToolbarState() {
        int color;
        if (settings.isDayMode()) {
            color = R.color.toolbar_icon_color;
        } else {
            color = R.color.toolbar_icon_color_n;
        }
        toolbarTitle.setTextColor(ContextCompat.getColor(toolbarTitle.getContext(), color));
        toolbarTitle.setDrawableCompatColor(ContextCompat.getColor(toolbarTitle.getContext(), color));
    }

    @Override
    protected int getBackgroundColor() {
        return settings.getPageBgColor();
    }

    /**
     * initListeners must come first because it creates chapterDBService, which the database branch
     * uses. A cached count above zero builds the adapter at once and returns. Otherwise the count
     * is loaded asynchronously and setAdapter runs when it arrives.
     */
    @Override
    protected void initActions() {
        initListeners();
        ScreenUtil.hideKeyboard(getActivity());
        int pagesCount = ChapterCache.getInstance().getPageCount();
        if (pagesCount > 0) {
            setAdapter(pagesCount);
            return;
        }
        chapterDBService.getPagesCountObservable()
                .compose(RxUtil.applyNetSchedulers())
                .subscribe(pagesCountFromDB -> setAdapter(pagesCountFromDB));
        pagesViewPager.setScrollDurationFactor(4.0);
        ScreenUtil.hideKeyboard(getActivity());
        // Hides the keyboard again after 500 ms; the null check covers the view being unbound by
        // then.
        pagesViewPager.postDelayed(() -> {
            if (pagesViewPager != null) {
                ScreenUtil.hideKeyboard(getActivity());
            }
        }, 500);
    }

    /**
     * Builds the content panel holder and restores the panel from saved state. Each restore step
     * stops at the first missing value: contentShow false, chapterId below 1, or chapterNum below
     * 1. For example, chapterId 5 with chapterNum 0 reopens the panel and the sub-chapter view but
     * not the text view.
     */
    @Override
    public void onViewReady(Bundle savedInstanceState) {
        initMainToolbar();
        SoundHelper.getInstance().init(getActivity());
        contentViewHolder = new ContentViewHolder(contentContainer, new ContentViewHolder.StateChangeListener() {
            @Override
            public void onShowHide(boolean show) {
                // Undoes the toolbar, shadow, drawer and back-handler changes made by
                // onContentClick. Only on show is the pager first moved back to the saved last
                // page.
                if (show) {
                    moveToNewPosition();
                }
                setToolbarShadowVisibility(true);
                mNavigationHandler.setToolbarMode(NavigationHandler.ToolbarMode.OVER);
                mToolbar.setVisibility(View.VISIBLE);
                mNavigationHandler.lockDrawer(false);
                mNavigationHandler.setBackPressedListener(contentViewHolder);
            }
        });

        if (savedInstanceState == null) {
            return;
        }

        boolean contentShow = savedInstanceState.getBoolean("contentShow", false);

        if (!contentShow) {
            return;
        }

        onContentClick();

        // The back handler is set again 100 ms after the panel opens; the null check covers the
        // fragment having detached by then.
        contentView.postDelayed(() -> {
            if (mNavigationHandler != null) {
                mNavigationHandler.setBackPressedListener(contentViewHolder);
            }
        }, 100);

        long chapterId = savedInstanceState.getLong("contentChapterId", 0);
        if (chapterId < 1) {
            return;
        }

        String chapterName = savedInstanceState.getString("contentChapterTitle");
        contentViewHolder.openSubChapterView(chapterId, chapterName);

        int chapterNum = savedInstanceState.getInt("contentChapterNum", 0);
        if (chapterNum < 1) {
            return;
        }

        contentViewHolder.openTextChapterView(chapterId, chapterName, chapterNum);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PagesSwipeHintHideEvent event) {
        animateContentButton();
    }

    /**
     * After a 1 s delay, turns the setting off and saves it before animating, so any later call
     * returns at the first check.
     */
    private void animateContentButton() {
        if (!settings.isAnimateContentTitle()) {
            return;
        }
        contentView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Skips the work if the fragment lost its activity or its content view during the
                // delay.
                if (getActivity() == null || contentView == null) {
                    return;
                }
                customTitleStyle = true;
                settings.setAnimateContentTitle(false);
                settings.save();
                ContentTitlePageAnimator animator = new ContentTitlePageAnimator(toolbarTitle);
                animator.start();
            }
        }, 1000);
    }

    private void initListeners() {
        initSoundPageListener();
        // The offscreen page limit is raised to 3 only after 3 s.
        pagesViewPager.postDelayed(() -> {
            if (pagesViewPager != null) {
                pagesViewPager.setOffscreenPageLimit(3);
            }
        }, 3000);
        chapterDBService = DaoServiceFactory.getInstance().getService(ChapterDBService.class);
        pagesViewPager.addOnPageChangeListener(new OnPageChangeListenerImpl() {
            @Override
            public void onPageSelected(final int position) {
                // Skipped while lockPowerManager is set, that is, during a page turn made by
                // audio.
                if (!lockPowerManager) {
                    PowerManagerService.getInstance().start();
                }

                // The back stack is cleared only when the new page differs from the saved last
                // page. The save happens later, in updateTitle.
                if (position != settings.getLastPage()) {
                    BackStackService.getInstance().clear();
                }
                NavigationHandler navigationHandler = mNavigationHandler;
                if (navigationHandler != null) {
                    navigationHandler.setBackPressedListener(null);
                }
                EventBus.getDefault().post(new OnPageChangeEvent(position));
                updateTitle();
            }
        });
    }

    /**
     * Sets the title from the chapter that ChapterCache maps to the current item; a chapter titled
     * "John" with number 3 gives "John 3". Then, on a new thread, it saves the item as the last
     * page, creates the sound listener if it is missing, pauses audio on any other page and
     * records the chapter in LastChaptersService.
     */
    private void updateTitle() {
        if (pagesViewPager == null) {
            return;
        }
        int pageNum = pagesViewPager.getCurrentItem();
        Chapter chapter = ChapterCache.getInstance().getByPagePosition(pageNum);
        if (toolbarTitle != null && chapter != null) {
            currentTitle = chapter.getTitle() + " " + chapter.getNum();
            if (customTitleStyle) {
                // While the custom style is on, Html.fromHtml renders the text inside bold tags.
                toolbarTitle.setText(Html.fromHtml("<b>" + currentTitle + "</b>"));
            } else {
                toolbarTitle.setText(currentTitle);
            }
        }
        new Thread(() -> {
            int currentPage = pagesViewPager.getCurrentItem();
            savePagePosition();
            if (soundPageListener == null) {
                initSoundPageListener();
            }
            if (SoundHelper.getInstance().getCurrentPage() != currentPage) {
                SoundHelper.getInstance().pause();
            }
            if (chapter != null) {
                LastChaptersService.getInstance().putChapterID(chapter.getId());
            }
        }).start();
    }

    /**
     * Builds the adapter for the given count, attaches it and jumps to the saved page, posting
     * UpdatePagePositionEvent after 1000 ms. If building the adapter throws, adapter stays null
     * and the title update is skipped.
     */
    protected void setAdapter(int pagesCount) {
        try {
            adapter = new PageFragmentAdapter(getChildFragmentManager(), pagesCount);
            pagesViewPager.setAdapter(adapter);
            moveToNewPosition(1000);
        } catch (Exception ex) {
        }

        if (adapter == null) {
            return;
        }
        updateTitle();
    }

    public void moveToNewPosition() {
        moveToNewPosition(600);
    }

    /**
     * Jumps without animation to the saved last page. After the delay (600 ms for the no-argument
     * form) it posts UpdatePagePositionEvent(true).
     */
    public void moveToNewPosition(long delay) {
        pagesViewPager.setCurrentItem(settings.getLastPage(), false);
        pagesViewPager.postDelayed(() -> EventBus.getDefault().post(new UpdatePagePositionEvent(true)), delay);
    }

    /**
     * Clears any custom title style even when the holder is not built yet. It then hides the
     * toolbar, locks the drawer and makes the holder handle back presses until onShowHide reverses
     * this.
     */
    private void onContentClick() {
        if (customTitleStyle) {
            clearCustomTitleStyle();
        }
        if (contentViewHolder == null) {
            return;
        }
        BackStackService.getInstance().clear();
        setToolbarShadowVisibility(false);
        mNavigationHandler.setToolbarMode(NavigationHandler.ToolbarMode.OVERLAP);
        mToolbar.setVisibility(View.GONE);
        contentViewHolder.show();
        mNavigationHandler.lockDrawer(true);
        mNavigationHandler.setBackPressedListener(contentViewHolder);
    }

    /**
     * Restores the 20 sp size and the plain currentTitle in place of the bold text.
     */
    private void clearCustomTitleStyle() {
        customTitleStyle = false;
        toolbarTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        toolbarTitle.setText(currentTitle);
    }

    /**
     * Persists the current item; moveToNewPosition and onPageSelected read it back.
     */
    private void savePagePosition() {
        settings.setLastPage(pagesViewPager.getCurrentItem());
        settings.save();
    }

    /**
     * Forwards each page and verse to the UI thread and ignores calls made after the activity is
     * gone. The listener is handed to SoundHelper only after 1.5 s.
     */
    private void initSoundPageListener() {
        soundPageListener = (page, verse) -> {
            if (getActivity() == null) {
                return;
            }
            getActivity().runOnUiThread(() -> onNextSoundPageUiThread(page, verse));
        };
        pagesViewPager.postDelayed(() -> SoundHelper.getInstance().setSoundPageListener(soundPageListener), 1500);
    }

    /**
     * Keeps the pager in step with audio. The requested page is capped at the last index, so with
     * 50 pages a request for 52 becomes 49. If that differs from the shown page, the pager turns
     * after 200 ms with lockPowerManager set. After 500 ms, SoundStopPageEvent goes out for the
     * old page if it changed, then SoundNextVerseEvent with the uncapped page and the verse, and
     * the lock is released.
     */
    private void onNextSoundPageUiThread(final int newPage, final int verse) {
        int nextPage = Math.min(adapter.getCount() - 1, newPage);
        final int currentPage = pagesViewPager.getCurrentItem();
        final boolean changePage;
        if (nextPage != pagesViewPager.getCurrentItem()) {
            changePage = true;
            lockPowerManager = true;
            pagesViewPager.postDelayed(() -> pagesViewPager.setCurrentItem(nextPage), 200);

        } else {
            changePage = false;
        }

        pagesViewPager.postDelayed(() -> {
            if (adapter == null) {
                return;
            }

            if (nextPage != currentPage) {
                EventBus.getDefault().post(new SoundStopPageEvent(currentPage));
            }

            EventBus.getDefault().post(new SoundNextVerseEvent(verse, newPage, changePage));
            lockPowerManager = false;
        }, 500);
    }

    @Override
    public void onResume() {
        super.onResume();
        // If audio is already playing on return, the listener is fed SoundHelper's current page
        // and position so the pager catches up.
        if (SoundHelper.getInstance().isPlay()) {
            if (soundPageListener != null) {
                soundPageListener.onNextSoundPage(SoundHelper.getInstance().getCurrentPage(), SoundHelper.getInstance().getCurrentPosition());
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DrawerOpenedEvent event) {
        if (pagesViewPager == null) {
            return;
        }

        // Tells the page that is showing when the drawer opens to hide its selection.
        if (pagesViewPager.getCurrentItem() < 0) {
            return;
        }

        EventBus.getDefault().post(new HideSelectedEvent(pagesViewPager.getCurrentItem()));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SettingsChangeEvent event) {
        updateBackgroundColor();
    }

    @Override
    public void onDestroy() {
        soundPageListener = null;
        contentViewHolder = null;
        SoundHelper.getInstance().clear(false);
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // These keys are read back in onViewReady to reopen the content panel.
        outState.putBoolean("contentShow", contentViewHolder.isShow());
        outState.putLong("contentChapterId", contentViewHolder.getChapterId());
        outState.putInt("contentChapterNum", contentViewHolder.getChapterNum());
        outState.putString("contentChapterTitle", contentViewHolder.getChapterTitle());
        super.onSaveInstanceState(outState);
        outState.remove("android:support:fragments");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ShowAudioWaitDialogEvent event) {
        WaitAudioDialog.show(getActivity());
    }

}
