/*
 * Shows the user's notes in a RecyclerView that switches between a vertical list and a two-column
 * staggered grid, with toolbar search and delete on long click. initToolbar inflates the menu and
 * wires the list-type toggle and the search box, and initActions gets the note service and starts
 * the first load. Each load reads all notes, waits 200 ms and then builds a fresh adapter, and
 * updateListState applies the layout manager and spacing that match settings.isCommonNotesList.
 * That flag is shared by the toolbar icon, the layout manager and the decorations. An
 * UpdateNoteEvent triggers a reload.
 */
package org.soldalio.newbible.fragment;

import android.os.Handler;
import android.view.MenuItem;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.MenuItemCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.jakewharton.rxbinding2.support.v7.widget.RxSearchView;
import com.jakewharton.rxbinding2.view.RxView;

import easy.bible.read.understand.simple.R;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.soldalio.newbible.adapter.recycler.BaseRecyclerViewAdapter;
import org.soldalio.newbible.adapter.recycler.CommonNotesAdapter;
import org.soldalio.newbible.dao.model.Note;
import org.soldalio.newbible.dialog.BaseDialog;
import org.soldalio.newbible.dialog.CommonNoteDialog;
import org.soldalio.newbible.event.UpdateNoteEvent;
import org.soldalio.newbible.service.db.DaoServiceFactory;
import org.soldalio.newbible.service.db.NoteDBService;
import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.util.RxUtil;

public class NotesListFragment extends BaseFragment {

    @BindView(R.id.addButton)
    FloatingActionButton addButton;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Assigned in initToolbar; initActions passes it to prepareIconMode, so it is only non-null
     * there if initToolbar has already run.
     */
    private SearchView searchView;
    /**
     * Null until the first load completes; the search pipeline filters out queries until then.
     */
    private CommonNotesAdapter commonNotesAdapter;
    private MenuItem listTypeButton;
    /**
     * Holds the decorations currently attached so updateDecorations can remove them first; without
     * this, each layout switch would stack another set of spacing.
     */
    private List<RecyclerView.ItemDecoration> decorationList;
    private NoteDBService noteDBService;

    @Override
    public void initToolbar(Toolbar toolbar) {
        super.initToolbar(toolbar);
        toolbar.inflateMenu(R.menu.menu_common_notes);
        mToolbar.setTitle(R.string.common_notes_title);
        listTypeButton = mToolbar.getMenu().findItem(R.id.listTypeButton);
        updateListTypeButton();

        // Debounce emits only after 700 ms without a click, so a burst of taps becomes a single
        // toggle that fires 700 ms after the last tap.
        addDisposable(RxView.clicks(mToolbar.findViewById(R.id.listTypeButton))
                .debounce(700L, TimeUnit.MILLISECONDS)
                .compose(RxUtil.applyUISchedulers())
                .subscribe(o -> onListTypeChange()));

        searchView = (SearchView) MenuItemCompat.getActionView(mToolbar.getMenu().findItem(R.id.search));
        // Queries typed before the adapter exists are dropped, not replayed. The 200 ms debounce
        // runs on RxJava's computation scheduler, so observeOn brings the result back to the main
        // thread before the adapter is touched.
        addDisposable(RxSearchView.queryTextChanges(searchView)
                .filter(sequence -> commonNotesAdapter != null && commonNotesAdapter.getFilter() != null)
                .debounce(200L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(sequence -> commonNotesAdapter.getFilter().filter(sequence)));
    }

    private void updateListTypeButton() {
        listTypeButton.setIcon(settings.isCommonNotesList() ? R.drawable.ic_view_quilt_white_24dp : R.drawable.ic_view_list_white_24dp);
        updateToolbarState();
    }

    /**
     * The flag is flipped and saved before updateListState and updateListTypeButton read it, so
     * both pick the new mode.
     */
    private void onListTypeChange() {
        settings.setCommonNotesList(!settings.isCommonNotesList());
        settings.save();
        updateListState();
        updateListTypeButton();
    }

    @Override
    protected void initActions() {
        // A temporary manager so the view can lay out before the data arrives; updateListState
        // replaces it once the adapter is set.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        noteDBService = DaoServiceFactory.getInstance().getService(NoteDBService.class);
        loadData();
        // The add button opens the note dialog with only a context, with no existing note.
        RxView.clicks(addButton).subscribe(o -> CommonNoteDialog.show(mToolbar.getContext()));
        ColorUtil.getInstance().prepareIconMode(searchView);
        ColorUtil.getInstance().prepareFABTint(addButton);
    }

    /**
     * Every call builds a new adapter from the full list, so the text in the search box is not
     * reapplied to the reloaded data.
     */
    private void loadData() {
        addDisposable(noteDBService.readAllObservable()
                .delay(200L, TimeUnit.MILLISECONDS)
                .compose(RxUtil.applyNetSchedulers())
                .subscribe(list -> initAdapter(list)));
    }

    private void initAdapter(List<Note> list) {
        commonNotesAdapter = new CommonNotesAdapter(list, this::onItemClick, this::onItemLongClick);
        recyclerView.setAdapter(commonNotesAdapter);
        updateListState();
    }

    /**
     * recyclerView can be null when a load result or toggle arrives after the views have been
     * unbound. Example: flag true gives a LinearLayoutManager; flag false gives a vertical
     * StaggeredGridLayoutManager with 2 spans.
     */
    private void updateListState() {
        if (recyclerView == null) return;
        if (settings.isCommonNotesList()) {
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        } else {
            recyclerView.setLayoutManager(new StaggeredGridLayoutManager(getSpanCount(), StaggeredGridLayoutManager.VERTICAL));
        }
        updateDecorations();
        if (commonNotesAdapter != null) {
            commonNotesAdapter.notifyDataSetChanged();
        }
    }

    private void onItemClick(int position) {
        CommonNoteDialog.show(getContext(), commonNotesAdapter.getModel(position));
    }

    /**
     * A null model ends the method before any dialog is built. The delete runs only from the
     * positive button; cancel does nothing.
     */
    private void onItemLongClick(int position) {
        Note model = commonNotesAdapter.getModel(position);
        if (model == null) return;
        AlertDialog alertDialog = new AlertDialog.Builder(
                getActivity(), ColorUtil.getDialogThemeResId())
                .setMessage(getString(R.string.dialog_delete_item_message))
                .setPositiveButton(getString(R.string.yes),
                        (dialog, which) -> onDeleteItem(model))
                .setNegativeButton(getString(R.string.cancel), null)
                .create();
        alertDialog.show();
        BaseDialog.prepareBgColor(alertDialog);
    }

    /**
     * After deleting, the whole list is read again instead of removing one row from the adapter.
     */
    private void onDeleteItem(Note model) {
        noteDBService.delete(model);
        loadData();
    }

    /**
     * Example: in list mode the top space is indent_medium; in grid mode the same space is passed
     * together with the span count of 2. The bottom space is the action button size plus
     * indent_xlarge, so the last notes can scroll past the add button.
     */
    private void updateDecorations() {
        if (recyclerView == null) return;
        if (decorationList == null) {
            decorationList = new ArrayList<>();
        }
        for (RecyclerView.ItemDecoration itemDecoration : decorationList) {
            recyclerView.removeItemDecoration(itemDecoration);
        }
        decorationList.clear();

        if (settings.isCommonNotesList()) {
            decorationList.add(BaseRecyclerViewAdapter.addTopSpaceDecoration(recyclerView, getDimenPixelSize(R.dimen.indent_medium)));
        } else {
            decorationList.add(BaseRecyclerViewAdapter.addTopSpaceDecoration(recyclerView, getDimenPixelSize(R.dimen.indent_medium), getSpanCount()));
        }
        decorationList.add(BaseRecyclerViewAdapter.addBottomSpaceDecoration(recyclerView, getResources().getDimensionPixelSize(R.dimen.button_action_size) + getResources().getDimensionPixelSize(R.dimen.indent_xlarge)));
    }

    /**
     * Used by both the grid layout manager and the top-space decoration, so changing it here keeps
     * the two in step.
     */
    private int getSpanCount() {
        return 2;
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_notes_list;
    }

    /**
     * Runs on the main thread, so the Handler posts to the main looper; the 300 ms delayed
     * keyboard hide is skipped if the fragment has lost its activity by then.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UpdateNoteEvent event) {
        loadData();
        new Handler().postDelayed(() -> {
            if (getActivity() == null) return;
            hideKeyBoard();
        }, 300);
    }
}
