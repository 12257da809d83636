/*
 * Shows a list of saved text entries filtered by action type, color and search text: models load
 * asynchronously from FolderPageCache and fill a RecyclerView, with an empty-state view when there
 * are none. A tap records favorites back-stack state in BackStackService, stores the target page
 * in settings and posts an event to open the main activity. A long press asks for confirmation,
 * updates the database, reloads the cache and then posts a ChapterSearchEvent, which this
 * fragment's own onEvent answers by loading again. The owner should call setPagerPosition before
 * data loads, so that the scroll restore compares against the right page.
 */
package org.soldalio.newbible.fragment;

import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import easy.bible.read.understand.simple.R;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.soldalio.newbible.adapter.recycler.FolderPageAdapter;
import org.soldalio.newbible.dialog.BaseDialog;
import org.soldalio.newbible.event.ChapterSearchEvent;
import org.soldalio.newbible.event.DoOpenMainActivityEvent;
import org.soldalio.newbible.model.ActionType;
import org.soldalio.newbible.model.TextViewModel;
import org.soldalio.newbible.service.BackStackService;
import org.soldalio.newbible.service.TextService;
import org.soldalio.newbible.service.db.DaoServiceFactory;
import org.soldalio.newbible.service.db.TextDBService;
import org.soldalio.newbible.service.db.TextSpanDBService;
import org.soldalio.newbible.service.db.cache.ChapterCache;
import org.soldalio.newbible.service.db.cache.FolderPageCache;
import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.util.RxUtil;

public class FolderPageFragment extends BaseFragment {

    @BindView(R.id.folderPageRecyclerView)
    RecyclerView folderPageRecyclerView;
    @BindView(R.id.noEntriesView)
    View         noEntriesView;
    /**
     * Null means no type filter was passed, and loadData then sends true as the first flag.
     */
    private ActionType         actionType = null;
    private int                color      = -1;
    private long               rootId;
    private boolean            folder;
    private boolean            allFolders;
    private FolderPageAdapter  folderPageAdapter;
    private String             searchText;
    private int pagerPosition;

    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_folder_page;
    }

    @Override
    protected void initActions() {
        folderPageRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Without a bundle the fields keep their initial values (folder false, searchText null);
        // with a bundle, a missing folder key gives true and a missing searchText gives an empty
        // string.
        if (getArguments() != null) {
            actionType = (ActionType) getArguments().getSerializable("actionType");
            color = getArguments().getInt("color", -1);
            searchText = getArguments().getString("searchText", "");
            rootId = getArguments().getLong("rootId", 0);
            folder = getArguments().getBoolean("folder", true);
            allFolders = getArguments().getBoolean("allFolders", false);
        }
        loadData();
    }

    private void loadData() {
        // Each call starts a new subscription that is registered through addDisposable.
        addDisposable(FolderPageCache.getInstance()
                .getPageModelsSingle(actionType == null, actionType, color, searchText)
                .compose(RxUtil.applyNetSchedulersSingle())
                .subscribe(this::initAdapter));
    }

    private void initAdapter(final List<TextViewModel> textViewModels) {
        if (textViewModels == null || textViewModels.isEmpty()) {
            noEntriesView.setVisibility(View.VISIBLE);
        } else {
            noEntriesView.setVisibility(View.GONE);
        }
        // The adapter is built only once; later loads, for example after a search event, only
        // replace its models.
        if (folderPageAdapter == null) {

            // The first flag is true unless this is a single folder page; for example, folder true
            // with allFolders false gives false.
            folderPageAdapter = new FolderPageAdapter(
                    allFolders || !folder,
                    this::onItemClick,
                    this::onLongItemClick);
            folderPageRecyclerView.setAdapter(folderPageAdapter);
        }
        folderPageAdapter.setModels(textViewModels);
        folderPageAdapter.notifyDataSetChanged();
        // Scroll restore happens only on the page whose pager position was recorded on tap;
        // resetting it to -1 makes later loads skip the scroll, unless pagerPosition is itself -1.
        if(BackStackService.getInstance().isFavoritesStack() && BackStackService.getInstance().getPagerPosition() == pagerPosition){
            folderPageRecyclerView.scrollToPosition(BackStackService.getInstance().getListPosition());
            BackStackService.getInstance().setPagerPosition(-1);
        }
    }

    private void onItemClick(int pos) {
        TextViewModel model = folderPageAdapter.getModel(pos);
        if (model == null) return;
        int goPos = ChapterCache.getInstance().getPosition(model.getText().getChapter_id(), model.getText().getChapter_num());
        // Rank minus one is stored as the text page position; for example, rank 5 stores 4,
        // alongside the tapped list position.
        BackStackService.getInstance().addType(BackStackService.Type.FAVORITES, pos, model.getText().getRank() - 1);
        BackStackService.getInstance().setPagerPosition(pagerPosition);
        BackStackService.getInstance().setTextPagePosition(model.getText().getRank() - 1);
        // The last page is saved before the open event is posted.
        settings.setLastPage(goPos);
        settings.save();
        EventBus.getDefault().post(new DoOpenMainActivityEvent(false));

    }

    private void onLongItemClick(int pos) {
        TextViewModel model = folderPageAdapter.getModel(pos);
        if (model == null) return;
        AlertDialog dialog = new AlertDialog.Builder(getActivity(), ColorUtil.getDialogThemeResId())
                .setMessage(getString(R.string.dialog_delete_item_message))
                .setPositiveButton(getString(R.string.yes), (dialogInterface, i) -> {
                    onDeleteItem(model);
                })
                .setNegativeButton(getString(R.string.cancel), null)
                .create();
        dialog.show();
        BaseDialog.prepareBgColor(dialog);
    }

    private void onDeleteItem(TextViewModel model) {
        // An entry with no action type is a text span and is deleted outright; otherwise only its
        // action type is cleared and the text row is saved again.
        if (model.getActionType() == null) {
            DaoServiceFactory.getInstance().getService(TextSpanDBService.class).delete(model.getTextSpan());
        } else {
            TextService.clearActionType(model);
            DaoServiceFactory.getInstance().getService(TextDBService.class)
                    .save(model.getText());
        }
        // The cache is rebuilt with this page's rootId, folder and allFolders, and only then is
        // the refresh event posted.
        addDisposable(FolderPageCache.getInstance().reloadObservable(rootId, folder, allFolders)
                .compose(RxUtil.applyNetSchedulers())
                .subscribe(entity -> onDeleteComplete()));
    }

    private void onDeleteComplete() {
        // The current search text is reposted, so every subscriber, including onEvent here,
        // reloads with the same filter.
        EventBus.getDefault().post(new ChapterSearchEvent(searchText));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ChapterSearchEvent event) {
        // The new search text is kept, so later reloads after a delete use it too.
        searchText = event.getSearchText();
        loadData();
    }

    public void setPagerPosition(final int pagerPosition) {
        this.pagerPosition = pagerPosition;
    }
}
