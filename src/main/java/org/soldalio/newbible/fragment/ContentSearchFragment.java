package org.soldalio.newbible.fragment;

import android.database.MatrixCursor;
import android.provider.BaseColumns;
import android.view.MenuItem;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.MenuItemCompat;

import easy.bible.read.understand.simple.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

import java.util.concurrent.TimeUnit;

import org.soldalio.newbible.adapter.ContentSearchAdapter;
import org.soldalio.newbible.dao.model.Chapter;
import org.soldalio.newbible.service.db.cache.ChapterCache;

/**
 * A screen whose toolbar searches the chapter titles, like the contents toolbar does: typed text
 * goes to onSearch and fills the suggestions (ContentSearchAdapter); a picked suggestion goes to
 * onChapterSelect.
 */
public abstract class ContentSearchFragment extends BaseFragment {

    protected SearchView searchView;
    private ContentSearchAdapter searchAdapter;
    private String searchText = "";

    protected int getMenu() {
        return R.menu.menu_content_search;
    }

    /**
     * True while a search text is set, so a rebuilt toolbar opens its search field again.
     */
    protected boolean isExpandSearch() {
        return !searchText.isEmpty();
    }

    protected void initSearchToolbar(Toolbar toolbar) {
        toolbar.getMenu().clear();
        toolbar.inflateMenu(getMenu());
        MenuItem searchItem = toolbar.getMenu().findItem(R.id.searchView);
        if (searchItem == null) {
            return;
        }
        searchView = (SearchView) MenuItemCompat.getActionView(searchItem);
        // CursorAdapter needs an "_id" column; the empty cursor stands until the first query.
        searchAdapter = new ContentSearchAdapter(toolbar.getContext(), new MatrixCursor(new String[]{BaseColumns._ID, "TITLE"}));
        searchView.setSuggestionsAdapter(searchAdapter);
        searchView.setOnSuggestionListener(new SearchView.OnSuggestionListener() {
            @Override
            public boolean onSuggestionSelect(int position) {
                return false;
            }

            @Override
            public boolean onSuggestionClick(int position) {
                final Chapter model = ChapterCache.getInstance().getChapterById(searchAdapter.getItemId(position));
                if (model != null) {
                    searchView.setQuery(model.getTitle(), false);
                    onChapterSelect(model);
                }
                return true;
            }
        });
        if (isExpandSearch()) {
            searchItem.expandActionView();
            searchView.setQuery(searchText, false);
        }

        // Queries are debounced by 500 ms; switchMap drops the suggestions of an outdated query.
        final PublishSubject<String> queries = PublishSubject.create();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                queries.onNext(newText);
                return true;
            }
        });
        addDisposable(queries
                .debounce(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(query -> {
                    searchText = query;
                    onSearch(query);
                })
                .observeOn(Schedulers.io())
                .switchMap(query -> ChapterCache.getInstance().searchObservable(query))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(cursor -> searchAdapter.changeCursor(cursor)));
    }

    /**
     * Empty hook for subclasses, called on the main thread when a suggestion is picked.
     */
    protected void onChapterSelect(Chapter chapter) {
    }

    /**
     * Empty hook for subclasses, called on the main thread with each debounced query.
     */
    protected void onSearch(String text) {
    }
}
