/*
 * Shows the user's favorites either as a grid of folders or as a two-column list of chapters, and
 * the mode is switched by toolbar buttons and stored in settings. initActions looks up the
 * database services, may forward at once to FolderFragment when the back stack holds a favorites
 * entry, and then sets the spacing and loads data. loadData picks the source for the current mode
 * and builds that mode's adapter in doOnNext. The subscriber then installs the adapter with a
 * matching grid layout manager. Folder rename, delete and pin requests come from the popup and are
 * saved through FolderDBService before the list is refreshed.
 */
package org.soldalio.newbible.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.jakewharton.rxbinding2.view.RxView;
import com.jakewharton.rxbinding2.widget.RxTextView;

import easy.bible.read.understand.simple.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.soldalio.newbible.adapter.holder.FolderBaseViewHolder;
import org.soldalio.newbible.adapter.recycler.BaseRecyclerViewAdapter;
import org.soldalio.newbible.adapter.recycler.FavoritesBookAdapter;
import org.soldalio.newbible.adapter.recycler.FolderAdapter;
import org.soldalio.newbible.dao.model.Folder;
import org.soldalio.newbible.dialog.BaseDialog;
import org.soldalio.newbible.event.SyncCompleteEvent;
import org.soldalio.newbible.model.ChapterViewModel;
import org.soldalio.newbible.model.FolderViewModel;
import org.soldalio.newbible.popup.FolderMorePopup;
import org.soldalio.newbible.service.BackStackService;
import org.soldalio.newbible.service.db.DaoServiceFactory;
import org.soldalio.newbible.service.db.FolderDBService;
import org.soldalio.newbible.service.db.TextDBService;
import org.soldalio.newbible.service.db.cache.ChapterCache;
import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.util.RxUtil;
import org.soldalio.newbible.util.SettingsTextStyleUtil;
import org.soldalio.newbible.view.layoutmanager.ContentTypeGridLayoutManager;
import org.soldalio.newbible.view.layoutmanager.FolderGridLayoutManager;

public class FoldersListFragment extends BaseFragment
        implements FolderBaseViewHolder.OnFolderMoreListener,
        FolderMorePopup.OnMoreListener {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.addButton)
    FloatingActionButton addButton;
    /**
     * After loadData only the adapter for the current mode is kept and the other is set to null,
     * so a non-null adapter for the other mode means the mode changed since the last load (see
     * onResumeFromBackStack).
     */
    private FolderAdapter folderAdapter;
    private FavoritesBookAdapter favoritesBookAdapter;
    private FolderDBService folderDBService;
    private TextDBService textDBService;
    private MenuItem allFavoritesButton;
    private MenuItem listFoldersButton;
    private MenuItem listBooksButton;
    private FolderMorePopup morePopup;
    /**
     * Number of chapters whose mode is not 1. getPrepareBooksModels resets and recounts it, and
     * updateLayoutManager and the book adapter read it.
     */
    private int booksRightColumnSize;
    /**
     * Holds the decorations this fragment added, so they can be removed before new ones are added;
     * without it each mode switch would stack more spacing onto the list.
     */
    private List<RecyclerView.ItemDecoration> decorationList;

    @Override
    public void initToolbar(Toolbar toolbar) {
        super.initToolbar(toolbar);
        toolbar.inflateMenu(R.menu.menu_folders);
        mToolbar.setTitle(R.string.favorites_title);

        // Kept as fields so updateListButtons can tint their icons whenever the mode or day/night
        // setting changes.
        allFavoritesButton = toolbar.getMenu().findItem(R.id.allFavoritesButton);
        listFoldersButton = toolbar.getMenu().findItem(R.id.listFoldersButton);
        listBooksButton = toolbar.getMenu().findItem(R.id.listBooksButton);
        updateListButtons();

        // debounce fires only after 400 ms with no further click, so a burst of taps triggers a
        // single navigation or mode change.
        RxView.clicks(toolbar.findViewById(R.id.allFavoritesButton))
                .debounce(400L, TimeUnit.MILLISECONDS)
                .compose(RxUtil.applyUISchedulers())
                .subscribe(o -> showAllFavorites());

        RxView.clicks(toolbar.findViewById(R.id.listFoldersButton))
                .debounce(400L, TimeUnit.MILLISECONDS)
                .compose(RxUtil.applyUISchedulers())
                .subscribe(o -> onListTypeChange(false));
        RxView.clicks(toolbar.findViewById(R.id.listBooksButton))
                .debounce(400L, TimeUnit.MILLISECONDS)
                .compose(RxUtil.applyUISchedulers())
                .subscribe(o -> onListTypeChange(true));
    }

    /**
     * The all-favorites icon always gets the inactive tint, and of the two list-type icons only
     * the one matching the stored mode gets the active tint. Day mode picks the palette, and any
     * exception is swallowed, so a call made before the menu items are looked up simply does
     * nothing.
     */
    private void updateListButtons() {
        try {
            int inActiveColor = settings.isDayMode() ?
                    R.color.folder_button_type_inactive : R.color.folder_button_type_inactive_n;
            int activeColor = settings.isDayMode() ?
                    R.color.white : R.color.folder_button_type_active_n;

            ColorUtil.getInstance().setColorState(allFavoritesButton.getIcon(),
                    inActiveColor);
            ColorUtil.getInstance().setColorState(listFoldersButton.getIcon(),
                    settings.isFavoritesBookList() ? inActiveColor : activeColor);
            ColorUtil.getInstance().setColorState(listBooksButton.getIcon(),
                    settings.isFavoritesBookList() ? activeColor : inActiveColor);

        } catch (Exception ignored) {
        }
    }

    private void showAllFavorites() {
        try {
            Bundle args = new Bundle();
            args.putBoolean("allFavorites", true);
            // The flag and a slider id of -1 are set before the handler check, so they change even
            // when navigation does not happen. initActions reads -1 as "no single item" and
            // reopens all favorites.
            settings.setAllFavorites(true);
            BackStackService.getInstance().setSliderModelId(-1);
            if (mNavigationHandler == null) {
                return;
            }
            mNavigationHandler.openFragment(FolderFragment.class, true, args);
        } catch (Exception ex) {
        }
    }

    //Listener : favorites type button click

    /**
     * @param isBook if false - show the favorites as folders, if true - show them as a book list
     */
    private void onListTypeChange(boolean isBook) {
        // Does nothing when the chosen mode is already active, which avoids a needless reload and
        // a settings write.
        if (settings.isFavoritesBookList() == isBook) {
            return;
        }
        settings.setFavoritesBookList(isBook);
        settings.save();
        onListTypeChange();
    }

    /**
     * Reloads the list, then updates the add button, the spacing and the icon tints to match the
     * mode now stored in settings.
     */
    private void onListTypeChange() {
        loadData();
        updateAddButton();
        updateDecorations();
        updateListButtons();
    }

    private void updateAddButton() {
        // New folders can only be created from the folder view, so the button is removed from
        // layout in book mode.
        addButton.setVisibility(settings.isFavoritesBookList() ? View.GONE : View.VISIBLE);
    }

    //Init

    @Override
    protected void initActions() {
        settings.setAllFavorites(false);

        // When returning into the favorites stack, the screen forwards straight to FolderFragment.
        // A slider id above -1 is the item last opened by onItemClick, and -1 means all favorites.
        // The setup below still runs, so this list is ready when the user navigates back.
        if (BackStackService.getInstance().isFavoritesStack()) {
            Bundle args = new Bundle();
            if (BackStackService.getInstance().getSliderModelId() > -1) {
                args.putLong("folderId", BackStackService.getInstance().getSliderModelId());
            } else {
                args.putBoolean("allFavorites", true);
            }
            mNavigationHandler.openFragment(FolderFragment.class, true, args);
        } else {
            // In the forwarding case the list keeps the visibility set by the layout, and
            // onResumeFromBackStack makes it visible later.
            recyclerView.setVisibility(View.VISIBLE);
        }

        updateListButtons();
        updateAddButton();
        // The services must be obtained before loadData, which uses folderDBService right away in
        // folder mode.
        folderDBService = DaoServiceFactory.getInstance().getService(FolderDBService.class);
        textDBService = DaoServiceFactory.getInstance().getService(TextDBService.class);
        morePopup = new FolderMorePopup(this);

        updateDecorations();
        loadData();

        addButton.setOnClickListener(v -> showAddDialog());
        ColorUtil.getInstance().prepareFABTint(addButton);
    }

    /**
     * Returns early while the view is gone or the fragment is detached, because the dimension
     * lookups and the recycler view both need them.
     */
    private void updateDecorations() {
        if (recyclerView == null || !isAdded()) {
            return;
        }

        if (decorationList == null) {
            decorationList = new ArrayList<>();
        }
        for (RecyclerView.ItemDecoration itemDecoration : decorationList) {
            recyclerView.removeItemDecoration(itemDecoration);
        }
        decorationList.clear();

        // Book mode passes the span count so both cells of the first row get the top space. Folder
        // mode adds button_action_size to the bottom space, and the add button is shown only in
        // that mode.
        if (settings.isFavoritesBookList()) {
            decorationList.add(BaseRecyclerViewAdapter.addTopSpaceDecoration(recyclerView,
                    getDimenPixelSize(R.dimen.indent_medium), getSpanCount()));
            decorationList.add(BaseRecyclerViewAdapter.addBottomSpaceDecoration(recyclerView,
                    getDimenPixelSize(R.dimen.indent_xlarge)));
        } else {
            decorationList.add(BaseRecyclerViewAdapter.addTopSpaceDecoration(recyclerView,
                    getDimenPixelSize(R.dimen.indent_medium)));
            decorationList.add(BaseRecyclerViewAdapter.addBottomSpaceDecoration(recyclerView,
                    getDimenPixelSize(R.dimen.button_action_size) + getDimenPixelSize(R.dimen.indent_xlarge)));
        }
    }

    private void loadData() {
        // Sets a provisional layout manager right away. In book mode it still uses the previous
        // booksRightColumnSize, and initBookRecyclerView replaces it once the new data arrives.
        updateLayoutManager(0);

        if (settings.isFavoritesBookList()) {

            // Clearing the folder adapter makes folder callbacks and clicks ignore stale rows and
            // lets onResumeFromBackStack detect the mode.
            folderAdapter = null;

            // Each emission first reorders the chapters into alternating columns and builds the
            // adapter in doOnNext. The subscriber then installs it, so the adapter and
            // booksRightColumnSize are already set when initBookRecyclerView runs.
            addDisposable(ChapterCache.getInstance().getChapterViewListObservable()
                    .delay(100L, TimeUnit.MILLISECONDS)
                    .doOnNext(models -> createBookAdapter(getPrepareBooksModels(models)))
                    .compose(RxUtil.applyNetSchedulers())
                    .subscribe(models -> initBookRecyclerView()));

        } else {
            favoritesBookAdapter = null;
            // Same sequence for folders: the adapter is built from the emitted models before the
            // subscriber attaches it to the list.
            addDisposable(folderDBService.getModelsObservable()
                    .delay(100L, TimeUnit.MILLISECONDS)
                    .doOnNext(models -> createFolderAdapter(models))
                    .compose(RxUtil.applyNetSchedulers())
                    .subscribe(models -> initFolderRecyclerView()));
        }
    }

    //Action : show add folder dialog

    private void showAddDialog() {
        final EditText input = (EditText) LayoutInflater
                .from(getContext())
                .inflate(R.layout.panel_input_title, null, false);
        SettingsTextStyleUtil.prepareSettingsTextColor(input);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), ColorUtil.getDialogThemeResId())
                .setTitle(R.string.folder_create_dialog_title)
                .setView(input)
                .setPositiveButton(R.string.save, (dialog, which) -> {
                    // The title is trimmed, and blank input saves nothing. After a save, the whole
                    // list is reloaded from the database so the new folder appears in its sorted
                    // place.
                    String result = input.getText().toString().trim();
                    if (result.isEmpty()) {
                        return;
                    }
                    folderDBService.saveByResult(result);
                    loadData();
                    dialog.dismiss();
                })
                .setNegativeButton(R.string.cancel, null);
        final AlertDialog dialog = builder.create();

        dialog.show();
        // Set after show() so the keyboard opens together with the dialog.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        BaseDialog.prepareBgColor(dialog);

        // textChanges emits the current text when subscribed, so Save starts disabled for the
        // empty field and is enabled only while the trimmed text is non-empty.
        View positiveButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        RxTextView.textChanges(input)
                .map(text -> text.toString())
                .map(text -> !text.trim().isEmpty())
                .compose(RxUtil.applyUISchedulers())
                .subscribe(positiveButton::setEnabled);
    }

    //RecyclerView initialize

    private void createFolderAdapter(List<FolderViewModel> models) {
        // Item counts are loaded separately and pushed into this adapter once the folder list
        // itself exists.
        folderAdapter = new FolderAdapter(models, this::onItemClick, this);
        updateFolderCountIndicator();
    }

    private void createBookAdapter(List<ChapterViewModel> models) {
        favoritesBookAdapter = new FavoritesBookAdapter(models, this::onItemClick, getSpanCount(), booksRightColumnSize);
        updateBookCountIndicator();
    }

    /**
     * Two columns; protected so a subclass can change it, and the decorations, the book adapter
     * and both layout managers all read it.
     */
    protected int getSpanCount() {
        return 2;
    }

    /**
     * Splits chapters into a left list (mode 1) and a right list (any other mode), then
     * interleaves them pairwise and appends whatever remains of the longer list. For example, left
     * L1,L2,L3 and right R1 give L1,R1,L2,L3 with booksRightColumnSize 1, so the grid shows one
     * mixed row followed by left-only items.
     */
    private List<ChapterViewModel> getPrepareBooksModels(List<ChapterViewModel> models) {
        booksRightColumnSize = 0;
        List<ChapterViewModel> leftList = new ArrayList<>();
        List<ChapterViewModel> rightList = new ArrayList<>();

        for (ChapterViewModel m : models) {
            if (m.getChapter().getMode() != 1) {
                booksRightColumnSize++;
                rightList.add(m);
            } else {
                leftList.add(m);
            }
        }

        // With no right-column chapters the input list is returned unchanged, in its original
        // order.
        if (booksRightColumnSize < 1) {
            return models;
        }

        List<ChapterViewModel> resultList = new ArrayList<>();
        int minSize = Math.min(leftList.size(), rightList.size());
        for (int i = 0; i < minSize; i++) {
            if (leftList.size() > i) {
                resultList.add(leftList.get(i));
            }
            if (rightList.size() > i) {
                resultList.add(rightList.get(i));
            }
        }
        // minSize is the shorter list's size, so its tail is empty and only the longer list adds
        // entries here.
        if (leftList.size() >= minSize) {
            resultList.addAll(leftList.subList(minSize, leftList.size()));
        }
        if (rightList.size() >= minSize) {
            resultList.addAll(rightList.subList(minSize, rightList.size()));
        }

        return resultList;
    }

    private void updateFolderCountIndicator() {
        if (folderAdapter == null || folderAdapter.getModels() == null) {
            return;
        }
        // Asks TextDBService for counts for every model currently in the adapter and passes the
        // result to updateModelCount; it is run again after each delete and on return from the
        // back stack.
        addDisposable(
                textDBService.folderCountObservable(folderAdapter.getModels())
                        .compose(RxUtil.applyNetSchedulers())
                        .subscribe(folderAdapter::updateModelCount));
    }

    private void updateBookCountIndicator() {
        if (favoritesBookAdapter == null || favoritesBookAdapter.getModels() == null) {
            return;
        }
        addDisposable(
                textDBService.chapterCountObservable(favoritesBookAdapter.getModels())
                        .compose(RxUtil.applyNetSchedulers())
                        .subscribe(favoritesBookAdapter::updateModelCount));
    }

    /**
     * Takes the header count from folderAdapter in folder mode without a null check, so callers
     * must have a folder adapter; folderDeleteComplete checks this first.
     */
    private void updateLayoutManager() {

        if (settings.isFavoritesBookList()) {
            updateLayoutManager(0);
        } else {
            updateLayoutManager(folderAdapter.getHeaderCount());
        }
    }

    private void updateLayoutManager(int headerCount) {
        if (settings.isFavoritesBookList()) {
            // The third argument is min(right count, left count), where left = itemCount − right.
            // With 3 left and 1 right it is 1, the number of mixed rows made by
            // getPrepareBooksModels. Before the adapter exists, booksRightColumnSize itself is
            // used.
            recyclerView.setLayoutManager(
                    new ContentTypeGridLayoutManager(
                            getActivity(),
                            getSpanCount(),
                            Math.min(booksRightColumnSize,
                                    favoritesBookAdapter != null ?
                                            favoritesBookAdapter.getItemCount() - booksRightColumnSize :
                                            booksRightColumnSize
                            )));
        } else {
            // In folder mode the header count from the adapter is passed on, and onFolderFix and
            // deletes refresh it because pinning changes it.
            recyclerView.setLayoutManager(
                    new FolderGridLayoutManager(
                            getActivity(),
                            getSpanCount(),
                            headerCount));
        }
    }

    private void initFolderRecyclerView() {
        // Without an adapter or view, only a header-less layout is set, so the list stays usable
        // but empty.
        if (folderAdapter == null || recyclerView == null) {
            updateLayoutManager(0);
            return;
        }
        updateLayoutManager(folderAdapter.getHeaderCount());
        recyclerView.setAdapter(folderAdapter);
        folderAdapter.notifyDataSetChanged();
    }

    private void initBookRecyclerView() {
        // The layout manager is rebuilt here because booksRightColumnSize and the adapter have
        // only now been set for the loaded data.
        updateLayoutManager(0);
        if (favoritesBookAdapter == null || recyclerView == null) {
            return;
        }
        recyclerView.setAdapter(favoritesBookAdapter);
        favoritesBookAdapter.notifyDataSetChanged();
    }

    //Listener : adapter item click

    protected void onItemClick(int adapterPosition) {
        // In both modes the id is passed under the "folderId" key, a chapter id in book mode and a
        // folder id in folder mode. Storing it as the slider id lets initActions reopen the same
        // item when the back stack returns to favorites.
        long id;
        if (settings.isFavoritesBookList()) {
            if (favoritesBookAdapter == null || favoritesBookAdapter.getModel(adapterPosition) == null
                    || favoritesBookAdapter.getModel(adapterPosition).getChapter() == null) {
                return;
            }
            id = favoritesBookAdapter.getModel(adapterPosition).getChapter().getId();
        } else {
            if (folderAdapter == null || folderAdapter.getModel(adapterPosition) == null
                    || folderAdapter.getModel(adapterPosition).getFolder() == null) {
                return;
            }
            id = folderAdapter.getModel(adapterPosition).getFolder().getId();
        }
        Bundle args = new Bundle();
        args.putLong("folderId", id);

        BackStackService.getInstance().setSliderModelId(id);
        mNavigationHandler.openFragment(FolderFragment.class, true, args);
    }

    //Listener : folderAdapter item more click

    @Override
    public void onFolderMore(View view, int adapterPosition) {
        // Passes the folder's current pin state so the popup can offer the matching pin or unpin
        // action.
        Folder folder = folderAdapter.getModel(adapterPosition).getFolder();
        morePopup.showPopup(view, adapterPosition, folder.getFix());
    }

    //Listener : More popup menu item click

    @Override
    public void onFolderRename(int adapterPosition) {
        FolderViewModel model = folderAdapter.getModel(adapterPosition);
        if (model == null) {
            return;
        }
        final EditText input = (EditText) LayoutInflater
                .from(getContext())
                .inflate(R.layout.panel_input_title, null, false);
        // The current title is prefilled with the cursor at its end, so the user can edit it
        // directly.
        input.setText(model.getFolder().getTitle());
        input.setSelection(input.getText().length());
        SettingsTextStyleUtil.prepareSettingsTextColor(input);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), ColorUtil.getDialogThemeResId())
                .setTitle(R.string.folder_rename_dialog_title)
                .setView(input)
                .setPositiveButton(R.string.save, (dialog, which) -> {
                    String result = input.getText().toString();
                    if (result.isEmpty()) {
                        return;
                    }
                    // The title is changed on the model and saved before the list is redrawn. The
                    // redraw is posted to the UI thread and is skipped if the fragment has lost
                    // its activity by then.
                    model.getFolder().setTitle(result);
                    folderDBService.save(model.getFolder());
                    folderAdapter.getModel(adapterPosition).getFolder().setTitle(result);

                    if (getActivity() == null) {
                        return;
                    }
                    getActivity().runOnUiThread(() -> {
                        if (getActivity() != null && folderAdapter != null) {
                            folderAdapter.notifyDataSetChanged();
                        }
                    });

                    dialog.dismiss();

                })
                .setNegativeButton(R.string.cancel, null);

        final AlertDialog dialog = builder.create();
        dialog.show();
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        BaseDialog.prepareBgColor(dialog);
    }

    @Override
    public void onFolderDelete(int adapterPosition) {
        // Returns without a dialog when the fragment is detached or not in folder mode.
        if (getActivity() == null || folderAdapter == null) {
            return;
        }
        final FolderViewModel folderViewModel = folderAdapter.getModel(adapterPosition);
        if (folderViewModel == null) {
            return;
        }
        AlertDialog dialog = new AlertDialog.Builder(getActivity(), ColorUtil.getDialogThemeResId())
                .setMessage("'" + folderViewModel.getFolder().getTitle() + "' - "
                        + getString(R.string.dialog_delete_item_message))
                .setPositiveButton(getString(R.string.yes),
                        (dialog1, which) -> onDeleteItem(folderViewModel))
                .setNegativeButton(getString(R.string.cancel), null)
                .create();
        dialog.show();
        BaseDialog.prepareBgColor(dialog);
    }

    /**
     * The delete observable emits the removed folder's id, which folderDeleteComplete uses to drop
     * the row.
     */
    private void onDeleteItem(FolderViewModel folderViewModel) {
        addDisposable(folderDBService.deleteFolderObservable(folderViewModel.getFolder())
                .compose(RxUtil.applyNetSchedulersSingle())
                .subscribe(id -> folderDeleteComplete(id)));
    }

    /**
     * Besides removing the row, this refreshes counts and rebuilds the layout manager because the
     * header count may change. It then posts SyncCompleteEvent(true) on the default EventBus for
     * other subscribers.
     */
    private void folderDeleteComplete(long id) {
        if (folderAdapter == null) {
            return;
        }
        folderAdapter.deleteModel(id);
        folderAdapter.notifyDataSetChanged();
        updateFolderCountIndicator();
        updateLayoutManager();
        EventBus.getDefault().post(new SyncCompleteEvent(true));
    }

    @Override
    public void onFolderFix(int adapterPosition, boolean fix) {
        if (folderAdapter == null) {
            return;
        }
        FolderViewModel folderViewModel = folderAdapter.getModel(adapterPosition);
        if (folderViewModel == null) {
            return;
        }
        folderViewModel.getFolder().setFix(fix);
        folderDBService.save(folderViewModel.getFolder());
        folderAdapter.sortList();
        updateLayoutManager(folderAdapter.getHeaderCount());
        folderAdapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-tints on each resume, so a day/night change made elsewhere shows up.
        updateListButtons();
    }

    @Override
    public void updateToolbarState(Toolbar toolbar) {
        super.updateToolbarState(toolbar);
        updateListButtons();
    }

    @Override
    public void onResumeFromBackStack() {
        super.onResumeFromBackStack();
        // Makes the list visible, which covers the case where initActions forwarded to
        // FolderFragment and left it hidden.
        recyclerView.setVisibility(View.VISIBLE);

        settings.setAllFavorites(false);
        // A kept adapter for the other mode means the mode was switched while this screen was
        // hidden, so the whole list is rebuilt; either way the counts for the current mode are
        // refreshed.
        if ((settings.isFavoritesBookList() && folderAdapter != null) ||
                (!settings.isFavoritesBookList() && favoritesBookAdapter != null)) {
            onListTypeChange();
        }
        if (settings.isFavoritesBookList()) {
            updateBookCountIndicator();
        } else {
            updateFolderCountIndicator();
        }
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_folders_list;
    }
}
