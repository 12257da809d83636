/*
 * Runs the contents toolbar: title, back button, search toggle, search box with suggestions, and a
 * radio row of content type filters. initView wires the click listeners, applies colours, checks
 * the radio that matches the saved filter and sets up the search stream. Typed text is debounced,
 * clears the suggestion cursor on the main thread, then runs onSearch and a ChapterCache search on
 * the io thread, and the resulting cursor is shown by ContentSearchAdapter. Back presses, chosen
 * suggestions and filter changes go to the ToolbarListener, and filter changes are first saved to
 * Settings.
 */
package org.soldalio.newbible.view.content;

import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jakewharton.rxbinding2.widget.RxTextView;

import easy.bible.read.understand.simple.R;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import org.soldalio.newbible.adapter.ContentSearchAdapter;
import org.soldalio.newbible.dao.model.Chapter;
import org.soldalio.newbible.model.ContentTypeFilter;
import org.soldalio.newbible.service.db.cache.ChapterCache;
import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.util.ScreenUtil;
import org.soldalio.newbible.util.Settings;

public class ContentToolbarViewHolder {

    @BindView(R.id.toolbarTitle)
    TextView toolbarTitle;

    @BindView(R.id.searchView)
    View searchView;

    @BindView(R.id.searchAutoCompleteTextView)
    AutoCompleteTextView searchAutoCompleteTextView;

    @BindView(R.id.customSearchCancelView)
    View customSearchCancelView;

    @BindView(R.id.backView)
    View backView;

    @BindView(R.id.headerContainer)
    RelativeLayout headerContainer;

    @BindView(R.id.searchContainerView)
    View searchContainerView;

    @BindView(R.id.search_radio_group)
    View filtersContainerView;

    @BindView(R.id.search_radio_all)
    RadioButton searchRadioAll;

    @BindView(R.id.search_radio_ot)
    RadioButton searchRadioOt;

    @BindView(R.id.search_radio_nt)
    RadioButton searchRadioNt;

    @BindView(R.id.search_radio_ap)
    RadioButton searchRadioAp;

    /**
     * When true, the filter radio row is shown in place of the title. Keeping the flag lets
     * closeSearch restore the right one.
     */
    private boolean bookFilter;
    private ToolbarListener toolbarListener;

    private final Settings settings = Settings.getInstance();

    private ContentSearchAdapter searchAdapter;

    public ContentToolbarViewHolder(View view, ToolbarListener toolbarListener) {
        ButterKnife.bind(this, view);
        this.toolbarListener = toolbarListener;
        initView();
    }

    private Context getContext() {
        return headerContainer.getContext();
    }

    private void initView() {
        hideKeyboard();
        backView.setOnClickListener(view -> {
            toolbarListener.onBackClick();
        });
        searchView.setOnClickListener(view -> {
            changeSearchState();
        });
        initSearchView();
        customSearchCancelView.setOnClickListener(view -> {
            searchAutoCompleteTextView.setText("");
        });

        headerContainer.setBackgroundResource(ColorUtil.getToolBarBackgroundResource());
        searchRadioAp.setVisibility(View.VISIBLE);
        prepareSearchRadioButtons();

        ColorUtil.getInstance().prepareIconMode(searchView);
        ColorUtil.getInstance().prepareIconMode(headerContainer);
        ColorUtil.getInstance().setTextColor(toolbarTitle);

        // All four radios lead to doFilter, which works out the filter from whichever radio is
        // checked.
        searchRadioAll.setOnClickListener(view -> doFilter());
        searchRadioOt.setOnClickListener(view -> doFilter());
        searchRadioNt.setOnClickListener(view -> doFilter());
        searchRadioAp.setOnClickListener(view -> doFilter());

        hideKeyboard();
    }

    private void changeSearchState() {
        // This is a toggle. An open search is closed. Otherwise the search container replaces the
        // filter row and title, and the keyboard is shown 500 ms later.
        if (searchContainerView.getVisibility() == View.VISIBLE) {
            closeSearch();
        } else {
            searchContainerView.setVisibility(View.VISIBLE);
            filtersContainerView.setVisibility(View.GONE);
            toolbarTitle.setVisibility(View.GONE);
            searchContainerView.postDelayed(() -> {
                // The delayed task checks that the view field is still set before using it.
                if (searchAutoCompleteTextView == null) {
                    return;
                }
               ScreenUtil.showKeyboard(searchAutoCompleteTextView);
            }, 500);
        }
    }

    private void hideKeyboard() {
        // The keyboard is hidden at once and again 300 ms later. The delayed run first checks that
        // the view field is still set.
        ScreenUtil.hideKeyboard(searchAutoCompleteTextView);
        searchContainerView.postDelayed(() -> {
            if (searchAutoCompleteTextView == null) {
                return;
            }
            ScreenUtil.hideKeyboard(searchAutoCompleteTextView);
        }, 300);
    }

    private void initSearchView() {
        // skip(1) drops the current text that the binding emits on subscribe. The 500 ms debounce
        // passes on only the text present once typing pauses, so typing "gen" quickly yields a
        // single search for "gen".
        RxTextView.textChanges(searchAutoCompleteTextView)
                .skip(1)
                .debounce(500, TimeUnit.MILLISECONDS)
                .map(CharSequence::toString)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(value -> {
                    // The old suggestions are cleared on the main thread, where the adapter is
                    // used, before the search moves to the io thread.
                    changeCursor(null);
                })
                .observeOn(Schedulers.io())
                .doOnNext(value -> {
                    onSearch(value);
                })
                .switchMap(value -> {
                    return getHintModels(value);
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(value -> {
                    changeCursor(value);
                });

        searchAutoCompleteTextView.setOnItemClickListener((parent, view, position, id) -> {
            // The item id of the tapped suggestion, taken from its _id column, is looked up in
            // ChapterCache. A match fills in its title, moves the caret to the end and reports the
            // chapter. No match clears the text.
            final Chapter model = ChapterCache.getInstance().getChapterById(searchAdapter.getItemId(position));
            if (model != null) {
                searchAutoCompleteTextView.setText(model.getTitle());
                searchAutoCompleteTextView.setSelection(searchAutoCompleteTextView.length());
                onChapterSelect(model);
            } else {
                searchAutoCompleteTextView.setText("");
                searchAutoCompleteTextView.setSelection(searchAutoCompleteTextView.length());
            }
        });

        // The adapter starts with no cursor and then gets an empty MatrixCursor with the _id and
        // TITLE columns, so it has a cursor with those columns before the first search.
        searchAdapter = new ContentSearchAdapter(getContext(), null);
        searchAutoCompleteTextView.setAdapter(searchAdapter);
        final MatrixCursor cursor = new MatrixCursor(
                new String[]{"_id", "TITLE"});
        searchAdapter.changeCursor(cursor);
        searchAdapter.notifyDataSetChanged();
    }

    private void changeCursor(Cursor cursor) {
        searchAdapter.changeCursor(cursor);
        searchAdapter.notifyDataSetChanged();
    }

    /**
     * Called on the io thread inside switchMap.
     */
    protected Observable<Cursor> getHintModels(String query) {
        // The returned Observable is subscribed inside switchMap, and its cursor is passed to
        // changeCursor on the main thread.
        return ChapterCache.getInstance().searchObservable(query);
    }

    protected void onChapterSelect(Chapter model) {
        toolbarListener.onChapterSelect(model.getId(), model.getTitle());
    }

    protected void onSearch(String query) {
    }

    private void prepareSearchRadioButtons() {
        // This branch is reached only if Settings.getInstance() returned null. In that case All is
        // checked and the other radios are unchecked.
        if (settings == null) {
            if (searchRadioAll != null) {
                searchRadioAll.setChecked(true);
            }
            if (searchRadioOt != null) {
                searchRadioOt.setChecked(false);
            }
            if (searchRadioNt != null) {
                searchRadioNt.setChecked(false);
            }
            if (searchRadioAp != null) {
                searchRadioAp.setChecked(false);
            }
            return;
        }

        // Any saved value other than OT, NT or AP, including ALL, falls to the default and checks
        // All.
        switch (settings.getContentTypeFilter()) {
            case OT:
                searchRadioOt.setChecked(true);
                break;
            case NT:
                searchRadioNt.setChecked(true);
                break;
            case AP:
                searchRadioAp.setChecked(true);
                break;
            default:
                searchRadioAll.setChecked(true);
                break;
        }
    }

    private ContentTypeFilter getFilterType() {
        // The radios are checked in the order OT, NT, AP. If none of them is checked, the result
        // is ALL.
        if (searchRadioOt.isChecked()) {
            return ContentTypeFilter.OT;
        } else if (searchRadioNt.isChecked()) {
            return ContentTypeFilter.NT;
        } else if (searchRadioAp.isChecked()) {
            return ContentTypeFilter.AP;
        } else {
            return ContentTypeFilter.ALL;
        }
    }

    private void doFilter() {
        // The filter is saved before the listener is told, so a listener that reads Settings, such
        // as ContentRootViewHolder.doFilter, sees the new value.
        settings.setContentTypeFilter(getFilterType());
        settings.save();
        toolbarListener.onFilterChange();
    }

    ///---------------------------------- UI logic ---------------------------------------------

    public void setBookFilter(boolean bookFilter) {
        this.bookFilter = bookFilter;
        updateBookFilterState();
    }

    private void updateBookFilterState() {
        // Exactly one of the filter row and the title is visible, chosen by bookFilter.
        filtersContainerView.setVisibility(bookFilter ? View.VISIBLE : View.GONE);
        toolbarTitle.setVisibility(bookFilter ? View.GONE : View.VISIBLE);
    }

    public void closeSearch() {
        // Clearing the text also sends an empty value through the search chain. The call to
        // updateBookFilterState after the title is made visible hides the title again while the
        // book filter is on.
        searchAutoCompleteTextView.setText("");
        searchContainerView.setVisibility(View.GONE);
        toolbarTitle.setVisibility(View.VISIBLE);
        updateBookFilterState();
        hideKeyboard();
    }

    public void setToolbarTitle(int resId) {
        // resId is a string resource id, as passed by the content view holders.
        toolbarTitle.setText(resId);
    }

}
