/*
 * Shows the saved daily verses in a list and handles the actions on each item: open the verse in
 * the reader, share, copy, edit, refresh, delete, or add a new one. Verses are read through
 * DailyVerseDBService on a background scheduler and handed to initRecyclerView, which binds the
 * list and restores the scroll position. The list is loaded again on each return from the back
 * stack, so changes made by the edit screen appear.
 */
package org.soldalio.newbible.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import easy.bible.read.understand.simple.R;

import java.util.List;
import java.util.Set;

import org.soldalio.newbible.adapter.recycler.BaseRecyclerViewAdapter;
import org.soldalio.newbible.adapter.recycler.DailyVerseAdapter;
import org.soldalio.newbible.dao.model.DailyVerse;
import org.soldalio.newbible.dao.model.Text;
import org.soldalio.newbible.dialog.BaseDialog;
import org.soldalio.newbible.model.DailyVerseAction;
import org.soldalio.newbible.service.BackStackService;
import org.soldalio.newbible.service.db.DailyVerseDBService;
import org.soldalio.newbible.service.db.DaoServiceFactory;
import org.soldalio.newbible.service.db.TextDBService;
import org.soldalio.newbible.service.db.TextDataService;
import org.soldalio.newbible.service.db.cache.ChapterCache;
import org.soldalio.newbible.service.notifications.NotificationDataService;
import org.soldalio.newbible.service.notifications.NotificationMode;
import org.soldalio.newbible.service.notifications.NotificationsReadingForegroundUtil;
import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.util.RxUtil;
import org.soldalio.newbible.util.SpannedUtil;

public class DailyVerseFragment extends BaseFragment {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.addButton)
    FloatingActionButton addButton;

    private DailyVerseAdapter adapter;
    private DailyVerseDBService dailyVerseDBService;

    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_daily_verse;
    }

    @Override
    public void initToolbar(Toolbar toolbar) {
        super.initToolbar(toolbar);
        mToolbar.setTitle(R.string.daily_verses);
    }

    @Override
    protected void initActions() {
        dailyVerseDBService = DaoServiceFactory.getInstance().getService(DailyVerseDBService.class);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter reports item clicks as a position and menu actions as a DailyVerseAction,
        // which onItemAction turns into the matching method.
        adapter = new DailyVerseAdapter(this::onItemClick, this::onItemAction);
        BaseRecyclerViewAdapter.addTopSpaceDecoration(recyclerView,
                getDimenPixelSize(R.dimen.indent_small));
        // Leaves space under the last item equal to the add button's size plus an extra-large
        // indent, so the floating button does not cover the last row.
        BaseRecyclerViewAdapter.addBottomSpaceDecoration(recyclerView,
                getDimenPixelSize(R.dimen.button_action_size)
                        + getDimenPixelSize(R.dimen.indent_xlarge));
        loadData();
    }

    /**
     * The result is cast to List<DailyVerse> before it is passed on.
     */
    private void loadData() {
        addDisposable(dailyVerseDBService.readAllObservable()
                .compose(RxUtil.applyNetSchedulersSingle())
                .subscribe(result -> initRecyclerView((List<DailyVerse>) result)));
    }

    /**
     * The adapter is set again on every load. The scroll position comes from the back stack when
     * the entry belongs to this screen, or from a positive "paramId" argument; otherwise it is -1.
     * The back stack is cleared at the end so the position is used only once.
     */
    private void initRecyclerView(List<DailyVerse> dailyVerses) {
        recyclerView.setAdapter(adapter);
        adapter.setModels(dailyVerses);
        adapter.notifyDataSetChanged();
        int position = BackStackService.getInstance().isDailyVerseStack()
                ? BackStackService.getInstance().getListPosition() : -1;
        if (getArguments() != null){
            long verseId = getArguments().getLong("paramId", 0);
            if (verseId > 0){
                position = getVersePosition(verseId);
            }
        }
        recyclerView.scrollToPosition(position);
        ColorUtil.getInstance().prepareFABTint(addButton);
        addButton.setOnClickListener(view -> onAddClick());
        NotificationsReadingForegroundUtil.cancelNotificationsBackground(getActivity(),
                NotificationMode.VERSE);
        BackStackService.getInstance().clear();
    }

    /**
     * Scans the rows in order. For example, id 42 at the fourth row returns 3; an id that is not
     * in the list returns -1.
     */
    private int getVersePosition(long verseId) {
        for (int position = 0; position < adapter.getItemCount(); position++) {
            if (verseId == adapter.getModel(position).getId()){
                return position;
            }
        }
        return -1;
    }

    private void onAddClick() {
        mNavigationHandler.openFragment(EditDailyVerseFragment.class, true, null);
    }

    /**
     * Returns without navigating when the verse has no linked text id. Otherwise it loads the
     * chapter's page models and saves a back stack entry with this row and the zero-based verse
     * (rank 5 gives 4). It stores the chapter's page as the last page and opens the pages screen
     * as root.
     */
    private void onItemClick(int position){
        final DailyVerse verse = adapter.getModel(position);
        if (verse == null) return;
        TextDBService textDBService = DaoServiceFactory.getInstance().getService(TextDBService.class);
        if (verse.getVerse_id() == null) return;
        final Text text = textDBService.readById(verse.getVerse_id());

        TextDataService.doLoadPageModels(text.getChapter_id(), text.getChapter_num());
        BackStackService.getInstance().addType(BackStackService.Type.DAILY_VERSE,
                position,
                text.getRank() - 1);
        int page = ChapterCache.getInstance().getPosition(text.getChapter_id(), text.getChapter_num());
        settings.setLastPage(page);
        settings.save();
        settings.setKillProcess(false);
        onDestroy();
        mNavigationHandler.openRootFragment(PagesFragment.class, null);
    }

    private void onItemAction(DailyVerse dailyVerse, DailyVerseAction action, int position){
        switch (action){
            case SHARE:
                shareString(dailyVerse);
                break;
            case COPY:
                copyString(dailyVerse);
                break;
            case EDIT:
                onEditClick(dailyVerse);
                break;
            case UPDATE:
                onUpdateClick(dailyVerse.getId(), dailyVerse.getChapters(), dailyVerse.getTitle(), position);
                break;
            case DELETE:
                onDeleteItem(dailyVerse, position);
                break;
        }
    }

    /**
     * The text is the app name, the chapter, a newline, and the verse with its HTML turned into
     * plain text. Any exception from starting the chooser is ignored.
     */
    @SuppressWarnings("ConstantConditions")
    private void shareString(DailyVerse model) {
        if (getActivity() == null) {
            return;
        }
        String copyBlock = getResources().getString(R.string.app_name) + " " + model.getChapter();
        copyBlock += "\n" + SpannedUtil.fromHtml(model.getText()).toString();
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_TEXT, copyBlock);
        try {
            startActivity(Intent.createChooser(sendIntent, getResources().getString(R.string.share_text)));
        } catch (Exception e)
        {
        }
    }

    /**
     * Same text as sharing but without the app name. The toast is shown only if setting the
     * clipboard did not throw.
     */
    private void copyString(DailyVerse dailyVerse) {
        if (getActivity() == null || dailyVerse == null)
            return;
        try {
            String copyBlock = dailyVerse.getChapter();
            copyBlock += "\n" + Html.fromHtml(dailyVerse.getText()).toString();
            final ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
            final ClipData clip = ClipData.newPlainText("text", copyBlock);
            clipboard.setPrimaryClip(clip);
            Toast.makeText(getActivity(), R.string.copied, Toast.LENGTH_SHORT).show();
        } catch (Exception e)
        {
        }
    }

    /**
     * Deletion happens only after the user confirms; the Yes button leads to deleteModel.
     */
    private void onDeleteItem(DailyVerse dailyVerse, int position) {
        AlertDialog alertDialog = new AlertDialog.Builder(getActivity(), ColorUtil.getDialogThemeResId())
                .setMessage(getString(R.string.daily_verse_delete_text))
                .setPositiveButton(getString(R.string.yes), (dialog, which) -> deleteModel(dailyVerse, position))
                .setNegativeButton(getString(R.string.cancel), null)
                .create();
        alertDialog.show();
        BaseDialog.prepareBgColor(alertDialog);
    }

    /**
     * Deletes the database row, removes its notification, then removes the row at the same
     * position so the list matches the data without a reload.
     */
    private void deleteModel(DailyVerse dailyVerse, int position) {
        try {
            dailyVerseDBService.delete(dailyVerse);
            NotificationDataService.getInstance().removeVerse(dailyVerse.getId(), getActivity());
            adapter.deleteModel(position);
            adapter.notifyItemRemoved(position);
        } catch (Exception e){}
    }

    private void onEditClick(DailyVerse dailyVerse){
        Bundle bundle = new Bundle();
        bundle.putLong("dailyVerseId", dailyVerse.getId());
        mNavigationHandler.openFragment(EditDailyVerseFragment.class, true, bundle);
    }

    /**
     * Ids below 1 are ignored. The notify flag, notify time and user-created flag are kept from
     * the adapter's copy when there is one; otherwise they fall back to false, 0 and false. A null
     * result leaves the row unchanged.
     */
    private void onUpdateClick(long dailyVerseId, Set<Long> chapters, String title, int position) {
        if (dailyVerseId < 1) return;
        final DailyVerse dayVerse = adapter.getModelById(dailyVerseId);
        boolean notifyField;
        long notifyTime;
        boolean userCreate;
        if (dayVerse != null) {
            notifyField = dayVerse.isNotify();
            notifyTime = dayVerse.getNotifyTime();
            userCreate = dayVerse.isUserCreate();
        } else {
            notifyField = false;
            notifyTime = 0;
            userCreate = false;
        }
        final DailyVerse model = dailyVerseDBService.updateDailyVerse(dailyVerseId, chapters, title, userCreate, notifyField, notifyTime);
        if (model == null) return;
        adapter.updateModel(position, model);
        adapter.notifyItemChanged(position);
    }

    @Override
    public void onResumeFromBackStack() {
        super.onResumeFromBackStack();
        loadData();
    }
}
