/*
 * Lets the user create or edit a daily-verse entry by ticking chapters in a two-column grid and
 * saving it. initActions loads the DailyVerse named by the "dailyVerseId" argument, or builds a
 * blank one. getModels then orders the chapters so the two columns interleave, prepareModels marks
 * the chapters already chosen, and the adapter shows them. onSave takes the adapter's edited copy,
 * checks it, writes it through DailyVerseDBService, refreshes notifications and navigates back.
 */
package org.soldalio.newbible.fragment;

import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import easy.bible.read.understand.simple.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.soldalio.newbible.adapter.recycler.BaseRecyclerViewAdapter;
import org.soldalio.newbible.adapter.recycler.EditDailyVerseRecyclerViewAdapter;
import org.soldalio.newbible.dao.model.DailyVerse;
import org.soldalio.newbible.model.SelectChapter;
import org.soldalio.newbible.model.comparator.SelectChapterComparator;
import org.soldalio.newbible.service.BackStackService;
import org.soldalio.newbible.service.db.DailyVerseDBService;
import org.soldalio.newbible.service.db.DaoServiceFactory;
import org.soldalio.newbible.service.db.cache.ChapterCache;
import org.soldalio.newbible.service.notifications.NotificationDataService;
import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.view.layoutmanager.EditDailyVerseGridLayoutManager;

public class EditDailyVerseFragment extends BaseFragment {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.saveButton)
    FloatingActionButton saveButton;

    private EditDailyVerseRecyclerViewAdapter adapter;
    private DailyVerse dailyVerse;
    private DailyVerseDBService dailyVerseDBService;
    /**
     * Count of chapters whose mode is not 1, which form the right column. getModels sets it, and
     * the layout manager and the adapter both read it.
     */
    private int rightColumnSize;

    @Override
    public void initToolbar(Toolbar toolbar) {
        super.initToolbar(toolbar);
        mToolbar.setTitle(R.string.daily_verses_edit_title);

    }


    @Override
    protected void initActions() {
        // Placeholder manager; initActions replaces it with the grid manager once the models and
        // column sizes are known.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        dailyVerseDBService = DaoServiceFactory.getInstance().getService(DailyVerseDBService.class);

        dailyVerse = null;
        if (getArguments() != null) {
            // An absent id reads as 0. When there are no arguments or the lookup yields null, the
            // blank entry below is used instead.
            final long dailyVerseId = getArguments().getLong("dailyVerseId", 0L);
            dailyVerse = dailyVerseDBService.readById(dailyVerseId);
        }
        if (dailyVerse == null) {
            dailyVerse = new DailyVerse();
            // Id 0 marks the entry as unsaved, so onSave creates a new record instead of updating
            // one.
            dailyVerse.setId(0L);
            dailyVerse.setTitle(getString(R.string.daily_verse));
            dailyVerse.setNotify(false);
            dailyVerse.setNotify_time(0L);
            dailyVerse.setChapters(new HashSet<Long>());
        }

        // getModels sets rightColumnSize as a side effect, so it must run before the layout
        // manager and adapter are built.
        List<SelectChapter> models = getModels();

        boolean allSelected = prepareModels(models);

        // The third argument is the shorter column's length, which is the number of interleaved
        // rows. Example: 27 right-column and 39 left-column chapters give min(27, 66 - 27) = 27.
        recyclerView.setLayoutManager(new EditDailyVerseGridLayoutManager(getActivity(), 2,
                Math.min(rightColumnSize, models != null ? models.size() - rightColumnSize : rightColumnSize)));
        adapter = new EditDailyVerseRecyclerViewAdapter(models, dailyVerse, allSelected, 2, rightColumnSize);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new BaseRecyclerViewAdapter.ActionBottomSpaceDecoration(
                getResources().getDimensionPixelSize(R.dimen.button_action_size) + getResources().getDimensionPixelSize(R.dimen.indent_xlarge)));
        saveButton.setOnClickListener(v -> onSave());
        ColorUtil.getInstance().prepareFABTint(saveButton);
    }

    /**
     * Marks each model as selected when the verse's chapter set holds its id, and returns whether
     * every model was selected. With a null or empty set, no model is touched and the result is
     * true. Example: set {1, 2} and models 1, 2, 3 leave 3 unselected and return false.
     */
    private boolean prepareModels(List<SelectChapter> models) {
        boolean allSelected = true;
        Set<Long> chapters = dailyVerse.getChapters();
        if (chapters != null && !chapters.isEmpty()) {
            for (SelectChapter chapter : models) {
                if (chapters.contains(chapter.getId())) {
                    chapter.setSelected(true);
                } else {
                    allSelected = false;
                    chapter.setSelected(false);
                }
            }
        }
        return allSelected;
    }


    /**
     * Sorts the cached list with SelectChapterComparator, then splits it into mode-1 chapters
     * (left) and all others (right). If there is no right-column chapter, the sorted list is
     * returned as is. Otherwise the columns alternate left, right for as many rows as the shorter
     * column has, and the longer column's remainder follows. Example: L1, L2, L3 and R1, R2 become
     * L1 R1 L2 R2 L3.
     */
    private List<SelectChapter> getModels() {
        List<SelectChapter> selectChapterList = ChapterCache.getInstance().getSelectChapterList();
        // Collections.sort reorders the list returned by the cache itself, not a copy.
        Collections.sort(selectChapterList, new SelectChapterComparator());
        List<SelectChapter> leftList = new ArrayList<>();
        List<SelectChapter> rightList = new ArrayList<>();
        rightColumnSize = 0;
        for (SelectChapter chapter : selectChapterList) {
            if (chapter.getMode() != 1) {
                rightColumnSize++;
                rightList.add(chapter);
            } else {
                leftList.add(chapter);
            }
        }

        if (rightColumnSize < 1) {
            return selectChapterList;
        }
        // Interleave both columns, then append the rest of the longer one
        List<SelectChapter> finalList = new ArrayList<>();
        int min = Math.min(leftList.size(), rightList.size());
        for (int i = 0; i < min; i++) {
            if (leftList.size() > i) {
                finalList.add(leftList.get(i));
            }
            if (rightList.size() > i) {
                finalList.add(rightList.get(i));
            }
        }
        // Both conditions hold, since min is at most either size. At most one of these two tails
        // is non-empty.
        if (leftList.size() >= min) {
            finalList.addAll(leftList.subList(min, leftList.size()));
        }
        if (rightList.size() >= min) {
            finalList.addAll(rightList.subList(min, rightList.size()));
        }
        return finalList;
    }

    private void onSave() {
        // The adapter holds the user's edits separately from dailyVerse. A null result means there
        // is nothing to save, so the screen stays open.
        DailyVerse editModel = adapter.getEditModel();
        if (editModel == null) {
            return;
        }
        String title = editModel.getTitle();
        if (title == null || title.isEmpty()) {
            Toast.makeText(getActivity(), R.string.daily_verse_input_error, Toast.LENGTH_SHORT).show();
            return;
        }
        // A verse with no chapters is refused with a toast, and nothing is written.
        if (editModel.getChapters().isEmpty()) {
            Toast.makeText(getActivity(), R.string.daily_verse_empty_select, Toast.LENGTH_SHORT).show();
            return;
        }
        DailyVerse newVerse;
        // An existing record is updated under its own id and keeps its original isUserCreate flag.
        // Otherwise a new model is created from the edits and saved.
        if (dailyVerse.getId() > 0) {
            newVerse = dailyVerseDBService.updateDailyVerse(dailyVerse.getId(), editModel.getChapters(), title,
                    dailyVerse.isUserCreate(), editModel.isNotify(), editModel.getNotifyTime());
        } else {
            newVerse = dailyVerseDBService.saveModel(dailyVerseDBService.createModel(editModel.getChapters(), title,
                    editModel.isNotify(), editModel.getNotifyTime()));
        }
        // Notifications are refreshed only when the database call returned a verse. Navigation
        // back happens either way.
        if (newVerse != null) {
            NotificationDataService.getInstance().addOrUpdateVerse(newVerse, getActivity());
        }
        getActivity().onBackPressed();
        // Records a DAILY_VERSE entry with zero arguments after leaving the screen.
        BackStackService.getInstance().addType(BackStackService.Type.DAILY_VERSE, 0, 0);
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_edit_daily_verse;
    }

}
