/*
 * Shows favourites in a tabbed pager for one of three scopes: all favourites, a single book or a
 * single folder. The scope comes from the "allFavorites" and "folderId" arguments and the
 * favourites-book-list setting. initActions replaces the shared toolbar with localToolbar, picks
 * the scope and starts an asynchronous FolderPageCache load, whose completion builds the pager in
 * initAdapter. Searches go to the adapter and are also posted as ChapterSearchEvent. A
 * DoOpenMainActivityEvent hides this screen and opens PagesFragment as the root.
 */
package org.soldalio.newbible.fragment;

import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.view.MenuItemCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;

import easy.bible.read.understand.simple.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.soldalio.newbible.adapter.pager.FolderPageFragmentAdapter;
import org.soldalio.newbible.dao.model.Chapter;
import org.soldalio.newbible.dao.model.Folder;
import org.soldalio.newbible.event.ChapterSearchEvent;
import org.soldalio.newbible.event.DoOpenMainActivityEvent;
import org.soldalio.newbible.service.BackStackService;
import org.soldalio.newbible.service.db.DaoServiceFactory;
import org.soldalio.newbible.service.db.FolderDBService;
import org.soldalio.newbible.service.db.cache.ChapterCache;
import org.soldalio.newbible.service.db.cache.FolderPageCache;
import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.util.RxUtil;
import org.soldalio.newbible.util.Settings;

public class FolderFragment extends ContentSearchFragment {

    @BindView(R.id.localToolbar)
    Toolbar localToolbar;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.pagerTabs)
    TabLayout pagerTabs;
    @BindView(R.id.shadow)
    View shadow;
    @BindView(R.id.appBarLayout)
    View appBarLayout;

    private FolderPageFragmentAdapter adapter;
    private MenuItem allFavoritesButton;
    private MenuItem listFoldersButton;
    private MenuItem listBooksButton;
    /**
     * Id passed to the pager adapter: a book id in book mode, otherwise the folder's local id for
     * folder 0 or its server id.
     */
    private long rootId;
    /**
     * True when a folder is shown, false for a book; it stays false in all-favourites mode.
     */
    private boolean folder;
    private boolean allFavorites;

    @Override
    public void initToolbar(Toolbar toolbar) {
        super.initToolbar(toolbar);
        toolbar.inflateMenu(getMenu());
        // In all-favourites mode the folder menu's list buttons are wired up. Otherwise the search
        // item is expanded on request and given the icon colours.
        if (settings.isAllFavorites()) {
            initAllFavoritesToolbar(toolbar);
        } else {
            // Any failure while setting up the search item is ignored, and the toolbar is kept
            // without that styling.
            try {
                MenuItem searchItem = toolbar.getMenu().findItem(R.id.searchView);
                if (isExpandSearch()) {
                    searchItem.expandActionView();
                }
                SearchView searchView = (SearchView) MenuItemCompat.getActionView(searchItem);
                ColorUtil.getInstance().prepareIconMode(searchView);
            } catch (Exception e) {

            }
        }
        mToolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
    }

    @Override
    protected void initSearchToolbar(Toolbar toolbar) {
        super.initSearchToolbar(toolbar);
        if (!settings.isAllFavorites()) {
            return;
        }
        initAllFavoritesToolbar(toolbar);
    }

    private void initAllFavoritesToolbar(Toolbar toolbar) {
        allFavoritesButton = toolbar.getMenu().findItem(R.id.allFavoritesButton);
        listFoldersButton = toolbar.getMenu().findItem(R.id.listFoldersButton);
        listBooksButton = toolbar.getMenu().findItem(R.id.listBooksButton);

        updateListButtons();
        // Both buttons store the chosen listing and then go back. initActions reads this setting
        // the next time a folder or book is opened.
        toolbar.findViewById(R.id.listFoldersButton).setOnClickListener((__) -> {
            settings.setFavoritesBookList(false);
            if (getActivity() != null) {
                getActivity().onBackPressed();
            }
        });
        toolbar.findViewById(R.id.listBooksButton).setOnClickListener((__) -> {
            settings.setFavoritesBookList(true);
            if (getActivity() != null) {
                getActivity().onBackPressed();
            }
        });
    }

    private void updateListButtons() {
        // Called from initActions, onResume and updateToolbarState even when the button fields
        // were never set. The catch absorbs the resulting failure.
        try {
            // All-favourites gets the active colour (white in day mode) and the two list buttons
            // get the inactive one, marking all-favourites as the current view.
            int allFavoritesColor = settings.isDayMode() ? R.color.white : R.color.folder_button_type_active_n;
            ColorUtil.getInstance().setColorState(allFavoritesButton.getIcon(), allFavoritesColor);
            ColorUtil.getInstance().setColorState(listFoldersButton.getIcon(), R.color.folder_button_type_inactive);
            ColorUtil.getInstance().setColorState(listBooksButton.getIcon(), R.color.folder_button_type_inactive);
        } catch (Exception e) {
        }
    }

    @Override
    protected int getMenu() {
        return settings.isAllFavorites() ? R.menu.menu_folders : super.getMenu();
    }

    @Override
    protected void initActions() {
        updateListButtons();
        setToolbarShadowVisibility(false);
        appBarLayout.setBackgroundResource(getToolBarBackgroundResource());
        mNavigationHandler.setToolbarMode(NavigationHandler.ToolbarMode.OVERLAP);
        mNavigationHandler.bindCustomToolbar(localToolbar);
        initSearchToolbar(localToolbar);
        ColorUtil.getInstance().prepareIconMode(searchView);
        allFavorites = false;
        long folderId = -1;
        if (getArguments() != null) {
            allFavorites = getArguments().getBoolean("allFavorites", false);
            folderId = getArguments().getLong("folderId", -1);
        }
        // Without a folder id or the all-favourites flag, setup stops here, so the activity
        // toolbar is neither hidden nor updated.
        if (folderId < 0 && !allFavorites) {
            return;
        }
        if (allFavorites) {
            initAllFavorites();
        } else {
            rootId = folderId;

            // The same id argument is read as a book id when the book listing is chosen.
            if (settings.isFavoritesBookList()) {
                folder = false;
                initBook(folderId);
            } else {
                folder = true;
                initFolder(folderId);
            }
        }
        updateToolbarState(localToolbar);
        // The activity toolbar is hidden because localToolbar now carries the title, search and
        // buttons.
        mToolbar.setVisibility(View.GONE);

    }

    private void initAllFavorites() {
        localToolbar.setTitle(R.string.favorites_title);
        addDisposable(FolderPageCache.getInstance().loadAllFavoritesObservable()
                .compose(RxUtil.applyNetSchedulersSingle())
                .subscribe((__) -> initAdapter()));
    }

    private void initBook(long bookId) {
        Chapter chapter = ChapterCache.getInstance().getChapterById(bookId);
        if (chapter == null) {
            return;
        }
        localToolbar.setTitle(chapter.getTitle());
        addDisposable(FolderPageCache.getInstance().loadModelsByBookIdObservable(bookId)
                .compose(RxUtil.applyNetSchedulersSingle())
                .subscribe((__) -> initAdapter()));
    }

    private void initFolder(long folderId) {
        FolderDBService folderDBService = DaoServiceFactory.getInstance().getService(FolderDBService.class);
        Folder folder = folderDBService.readById(folderId);
        if (folder == null) {
            return;
        }
        // Folder 0 keeps its local id as rootId and shows the default title; other folders use
        // their server id. The pages are always loaded by server id.
        if (folder.getId() == 0) {
            localToolbar.setTitle(R.string.default_folder_title);
            rootId = folderId;
        } else {
            rootId = folder.getServer_id();
            localToolbar.setTitle(folder.getTitle());
        }
        addDisposable(FolderPageCache.getInstance().loadModelsByFolderIdObservable(folder.getServer_id())
                .compose(RxUtil.applyNetSchedulersSingle())
                .subscribe((__) -> initAdapter()));
    }

    private void initAdapter() {
        // The load completes asynchronously, so the fragment may already be detached. In that case
        // no child fragments or tabs are created.
        if (!isAdded()) {
            return;
        }
        adapter = new FolderPageFragmentAdapter(getChildFragmentManager(), rootId, folder, allFavorites);
        viewPager.setAdapter(adapter);
        pagerTabs.setupWithViewPager(viewPager);
        for (int i = 0; i < pagerTabs.getTabCount(); i++) {
            TabLayout.Tab tab = pagerTabs.getTabAt(i);
            if (tab != null) {
                // Each tab gets the adapter's custom view for its position.
                tab.setCustomView(adapter.getCustomTabView(pagerTabs, i));
            }
        }
        int color = Settings.getInstance().isDayMode() ? R.color.toolbar_icon_color : R.color.toolbar_icon_color_n;
        pagerTabs.setSelectedTabIndicatorColor(ContextCompat.getColor(getContext(), color));
        // When returning through the favourites back stack, the previously shown page is restored.
        if (BackStackService.getInstance().isFavoritesStack()) {
            viewPager.setCurrentItem(BackStackService.getInstance().getPagerPosition());
        }
    }

    @Override
    protected void onChapterSelect(Chapter chapter) {
        onNewSearch(chapter.getTitle());
    }

    @Override
    protected void onSearch(String text) {
        onNewSearch(text);
    }

    private void onNewSearch(String text) {
        if (adapter != null) {
            adapter.setSearchText(text);
        }
        // The event is posted even before the adapter exists, so listeners receive the search text
        // regardless.
        EventBus.getDefault().post(new ChapterSearchEvent(text));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DoOpenMainActivityEvent event) {
        // The event can arrive after the fragment has left its activity or lost its handler; then
        // it is ignored.
        if (getActivity() == null || mNavigationHandler == null) {
            return;
        }
        settings.setKillProcess(false);
        // The local views are hidden, and the activity toolbar and OVER mode are restored, before
        // the root fragment is switched.
        appBarLayout.setVisibility(View.GONE);
        viewPager.setVisibility(View.GONE);
        shadow.setVisibility(View.GONE);
        mNavigationHandler.setToolbarMode(NavigationHandler.ToolbarMode.OVER);
        mToolbar.setVisibility(View.VISIBLE);
        onDestroy();
        mNavigationHandler.openRootFragment(PagesFragment.class, null);
    }

    @Override
    public void onResume() {
        super.onResume();
        updateListButtons();
    }

    @Override
    public void updateToolbarState(Toolbar toolbar) {
        super.updateToolbarState(toolbar);
        updateListButtons();
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_folder;
    }

}
