/*
 * Runs verse searches over the Bible text, suggests earlier searches while the user types, and
 * offers a mode for selecting results to copy or share. Typed text goes through a debounced Rx
 * stream that asks SearchHistoryService for suggestion cursors. Every way of submitting (keyboard
 * search action, picking a suggestion, a checkbox, a scope radio button) goes through makeSearch
 * to onSearchTextSubmit, which queries TextDBService and hands the resulting list to initAdapter.
 * SearchCache keeps the last results, scope and scroll position, so reopening the screen shows the
 * previous search. Tapping a result stores the target page in settings and a SEARCH back-stack
 * entry before opening PagesFragment.
 */
package org.soldalio.newbible.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.os.Bundle;
import android.provider.BaseColumns;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.jakewharton.rxbinding2.widget.RxTextView;

import easy.bible.read.understand.simple.R;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.soldalio.newbible.adapter.ContentSearchAdapter;
import org.soldalio.newbible.adapter.recycler.SearchAdapter;
import org.soldalio.newbible.dao.model.Text;
import org.soldalio.newbible.dialog.ProgressDialog;
import org.soldalio.newbible.model.SearchType;
import org.soldalio.newbible.service.BackStackService;
import org.soldalio.newbible.service.SearchHistoryService;
import org.soldalio.newbible.service.db.DaoServiceFactory;
import org.soldalio.newbible.service.db.TextDBService;
import org.soldalio.newbible.service.db.cache.ChapterCache;
import org.soldalio.newbible.service.db.cache.SearchCache;
import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.util.EmailUtils;
import org.soldalio.newbible.util.RxUtil;
import org.soldalio.newbible.util.ScreenUtil;
import org.soldalio.newbible.util.Settings;
import org.soldalio.newbible.util.ShareTextUtil;
import org.soldalio.newbible.view.holder.SearchCopyShareHolder;

public class SearchFragment extends BaseFragment {

    @BindView(R.id.searchResultTextView)
    TextView searchResultTextView;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.localToolbar)
    Toolbar localToolbar;
    @BindView(R.id.headerContainer)
    View headerContainer;
    @BindView(R.id.exactPhraseCheckBox)
    AppCompatCheckBox exactPhraseCheckBox;
    @BindView(R.id.partialCheckBox)
    AppCompatCheckBox partialCheckBox;
    @BindView(R.id.searchAutoCompleteTextView)
    AutoCompleteTextView searchEdit;
    @BindView(R.id.divider)
    View divider;
    @BindView(R.id.exactPhraseTextView)
    TextView exactPhraseTextView;
    @BindView(R.id.partialTextView)
    TextView partialTextView;
    @BindView(R.id.search_radio_all)
    RadioButton searchRadioAll;
    @BindView(R.id.search_radio_ot)
    RadioButton searchRadioOt;
    @BindView(R.id.search_radio_nt)
    RadioButton searchRadioNt;
    @BindView(R.id.search_radio_ap)
    RadioButton searchRadioAp;
    @BindView(R.id.search_radio_current)
    RadioButton searchRadioCurrent;

    @BindView(R.id.customSearchCancelView)
    ImageView customSearchCancelView;
    @BindView(R.id.customSearchIconView)
    ImageView customSearchIconView;

    private TextDBService textDBService;
    /**
     * Created on the first initAdapter call and reused after that; it stays null until then, which
     * is why every selection callback returns early on null.
     */
    private SearchAdapter adapter;
    private ProgressDialog progressDialog;
    /**
     * Drop-down adapter for search-history suggestions, fed one cursor at a time by changeCursor.
     */
    private ContentSearchAdapter searchAdapter;
    private LinearLayoutManager linearLayoutManager;
    private SearchCopyShareHolder searchCopyShareHolder;

    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_search;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        // The holder drives the bottom copy/share panel, and these callbacks carry its actions
        // through to the result adapter's selection state.
        searchCopyShareHolder = new SearchCopyShareHolder(v, new SearchCopyShareHolder.SearchCopyShareListener() {
            @Override
            public void openSelectedMode() {
                if (adapter == null) return;
                adapter.setSelectedMode(true);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void closeSelectedMode() {
                if (adapter == null) return;
                adapter.setSelectedMode(false);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void selectAll(boolean selected) {
                if (adapter == null) return;
                adapter.selectAll(selected);
                adapter.notifyDataSetChanged();
                // selectAll toggles every row, so the selected count is either the full item count
                // or zero.
                searchCopyShareHolder.updateSelectedCount(selected ? adapter.getItemCount() : 0, adapter.getItemCount());
            }

            @Override
            public void copyItems() {
                if (adapter == null || !checkItems()) return;
                copySelectedItems();
                cancelCopyShareMode();
            }

            @Override
            public void shareItems() {
                if (adapter == null || !checkItems()) return;
                shareSelectedItems();
                cancelCopyShareMode();
            }

            // Blocks copy and share with a toast when no row is selected, so an empty text is
            // never produced.
            private boolean checkItems() {
                if (adapter.getSelectedCount() < 1) {
                    Toast.makeText(getContext(), R.string.search_copy_share_empty, Toast.LENGTH_SHORT).show();
                    return false;
                }
                return true;
            }

            private void cancelCopyShareMode() {
                if (searchCopyShareHolder != null)
                    searchCopyShareHolder.cancelCopyShareMode();
            }
        });
        if (mNavigationHandler != null) {
            // While selection mode is on, back only leaves that mode and returns true to consume
            // the press; otherwise it returns false so normal back navigation goes ahead.
            mNavigationHandler.setBackPressedListener(() -> {
                if (adapter == null) return false;
                if (adapter.isSelectedMode()) {
                    if (searchCopyShareHolder != null)
                        searchCopyShareHolder.cancelCopyShareMode();
                    return true;
                }
                return false;
            });
        }
        return v;
    }

    /**
     * Joins the selected verses through ShareTextUtil and places them on the clipboard as plain
     * text; if setPrimaryClip throws, the exception is swallowed and the "copied" toast is not
     * shown.
     */
    private void copySelectedItems() {
        String text = ShareTextUtil.prepareText(adapter.getSelectedItems());
        ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("text", text);
        try {
            clipboard.setPrimaryClip(clip);
            Toast.makeText(getContext(), R.string.copied, Toast.LENGTH_SHORT).show();
        } catch (Exception ignored) {

        }
    }

    /**
     * The shared body is the app name on its own line followed by the selected verses, sent with
     * the feedback address and subject taken from resources.
     */
    private void shareSelectedItems() {
        String text = ShareTextUtil.prepareText(adapter.getSelectedItems());
        EmailUtils.sendShare(getContext(), new String[]{getContext().getResources().getString(R.string.feedback_email)},
                getContext().getResources().getString(R.string.feedback_subject),
                getContext().getString(R.string.app_name) + "\n" + text);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (outState == null) {
            outState = new Bundle();
        }
        // Only a flag saying whether results were showing is saved; the results themselves come
        // back later from a fresh search.
        outState.putBoolean("searchResult", adapter != null && !adapter.getModels().isEmpty());
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // When results were showing before recreation, the search is run again from the restored
        // text, and the keyboard is hidden after 300 ms.
        if(savedInstanceState != null && savedInstanceState.getBoolean("searchResult", false)){
            searchEdit.postDelayed(this::hideKeyBoard, 300);
            makeSearch();
        }
    }

    @Override
    protected void initActions() {
        setToolbarShadowVisibility(false);
        ColorUtil.getInstance().setTextColor(exactPhraseTextView);
        ColorUtil.getInstance().setTextColor(partialTextView);
        ColorUtil.getInstance().setIconColorState(customSearchIconView);
        ColorUtil.getInstance().setIconColorState(customSearchCancelView);
        // The divider and both checkbox tints use the day or night icon colour, depending on the
        // current mode.
        divider.setBackgroundResource(Settings.getInstance().isDayMode() ? R.color.toolbar_icon_color : R.color.toolbar_icon_color_n);
        exactPhraseCheckBox.setSupportButtonTintList(ContextCompat.getColorStateList(getContext(), Settings.getInstance().isDayMode() ? R.color.toolbar_icon_color : R.color.toolbar_icon_color_n));
        partialCheckBox.setSupportButtonTintList(ContextCompat.getColorStateList(getContext(), Settings.getInstance().isDayMode() ? R.color.toolbar_icon_color : R.color.toolbar_icon_color_n));

        headerContainer.setBackgroundResource(getToolBarBackgroundResource());

        customSearchCancelView.setOnClickListener(v -> searchEdit.setText(""));

        searchResultTextView.setVisibility(View.GONE);
        prepareSearchRadioButtons();
        searchEdit.setFocusable(true);

        // Restores the last submitted search and puts the cursor at its end.
        searchEdit.setText(SearchHistoryService.getInstance().getLastSearch());
        searchEdit.setSelection(searchEdit.length());

        searchEdit.setOnEditorActionListener((v, actionId, event) -> {
                    boolean handled = false;
                    // Only the IME search action starts a search; other actions return false so
                    // the default handling still runs.
                    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                        makeSearch();
                        handled = true;
                    }
                    return handled;
                }
        );

        textDBService = DaoServiceFactory.getInstance().getService(TextDBService.class);
        linearLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        mNavigationHandler.setToolbarMode(NavigationHandler.ToolbarMode.OVERLAP);
        mNavigationHandler.bindCustomToolbar(localToolbar);

        searchRadioCurrent.setText(ChapterCache.getInstance().getCurrentTitle());

        updateToolbarState(localToolbar);
        mToolbar.setVisibility(View.GONE);

        searchAdapter = new ContentSearchAdapter(getContext(), null);
        searchEdit.setAdapter(searchAdapter);
        // An empty cursor with the _ID and TITLE columns makes the drop-down start with no
        // suggestions.
        searchAdapter.changeCursor(new MatrixCursor(new String[]{BaseColumns._ID, "TITLE"}));
        searchAdapter.notifyDataSetChanged();

        // Shows the cached results and scroll position from the previous visit.
        initAdapter(SearchCache.getInstance().getSearchResult());
        linearLayoutManager.scrollToPosition(SearchCache.getInstance().getListPosition());


        // Records a back-stack entry with a null type and -1 for both indexes when the screen
        // opens; onItemClick records a SEARCH entry instead.
        BackStackService.getInstance().addType(null, -1, -1);

        // skip(1) drops the value emitted on subscription, so the restored text does not open
        // suggestions. Only texts of at least two characters that stay unchanged for 200 ms are
        // queried, and the query runs on the io scheduler. switchMap discards the cursor of an
        // older query once newer text arrives: typing "lo" then "lov" within 200 ms queries only
        // "lov".
        addDisposable(RxTextView.textChanges(searchEdit)
                .skip(1)
                .debounce(200, TimeUnit.MILLISECONDS)
                .map(CharSequence::toString)
                .filter(text -> text.length() >= 2)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(Schedulers.io())
                .switchMap(this::getHintModels)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::changeCursor));

        // Picking a suggestion copies its text into the field and searches right away.
        searchEdit.setOnItemClickListener((parent, view, position, id) -> {
            searchEdit.setText(searchAdapter.getItemText(position));
            searchEdit.setSelection(searchEdit.length());
            makeSearch();
        });

        // Each checkbox gets its saved state before its listener is attached, so restoring it does
        // not start a search; every later toggle is saved and reruns the search.
        exactPhraseCheckBox.setChecked(settings.isSearchExactPhrase());
        exactPhraseCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            settings.setSearchExactPhrase(isChecked);
            settings.save();
            makeSearch();
        });
        partialCheckBox.setChecked(settings.isSearchPartial());
        partialCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            settings.setSearchPartial(isChecked);
            settings.save();
            makeSearch();
        });

        // Changing the scope reruns the current text with the newly chosen radio button.
        searchRadioAll.setOnClickListener(v -> makeSearch());
        searchRadioOt.setOnClickListener(v -> makeSearch());
        searchRadioNt.setOnClickListener(v -> makeSearch());
        searchRadioAp.setOnClickListener(v -> makeSearch());
        searchRadioCurrent.setOnClickListener(v -> makeSearch());

        searchRadioAp.setVisibility(View.VISIBLE);
    }

    private void prepareSearchRadioButtons() {
        // Checks the radio button for the cached search type; ALL and any type without its own
        // case fall to the default branch.
        switch (SearchCache.getInstance().getSearchType()) {
            default:
                searchRadioAll.setChecked(true);
                break;
            case OT:
                searchRadioOt.setChecked(true);
                break;
            case NT:
                searchRadioNt.setChecked(true);
                break;
            case AP:
                searchRadioAp.setChecked(true);
                break;
            case CURRENT:
                searchRadioCurrent.setChecked(true);
                break;
        }
    }

    protected Observable<Cursor> getHintModels(String text) {
        return SearchHistoryService.getInstance().searchObservable(text);
    }

    private void changeCursor(Cursor cursor) {
        searchAdapter.changeCursor(cursor);
        searchAdapter.notifyDataSetChanged();
    }

    /**
     * Reads the radio buttons in the order OT, NT, AP, CURRENT, and returns ALL when none of these
     * is checked.
     */
    private SearchType getSearchType() {
        if (searchRadioOt.isChecked()) {
            return SearchType.OT;
        } else if (searchRadioNt.isChecked()) {
            return SearchType.NT;
        } else if (searchRadioAp.isChecked()) {
            return SearchType.AP;
        } else if (searchRadioCurrent.isChecked()) {
            return SearchType.CURRENT;
        }
        return SearchType.ALL;
    }

    private boolean isExactPhrase() {
        return exactPhraseCheckBox.isChecked();
    }

    private boolean isPartial() {
        return partialCheckBox.isChecked();
    }

    /**
     * Trims the text and removes all parentheses, so " (love) " becomes "love".
     */
    private String getSearchText() {
        return searchEdit.getText().toString().trim().replace("(", "").replace(")", "");
    }

    protected void makeSearch() {
        onSearchTextSubmit(getSearchText());
    }

    /**
     * Empty or too-short text is ignored. Otherwise selection mode is closed, the database query
     * is started with its result routed to initAdapter, and the keyboard is hidden. The progress
     * dialog is then shown and the text is added to the saved history; initAdapter hides the
     * dialog once results arrive.
     */
    protected void onSearchTextSubmit(String searchText) {
        if (TextUtils.isEmpty(searchText) || !checkSearchText(searchText)) return;
        if (adapter != null) {
            adapter.setSelectedMode(false);
            searchCopyShareHolder.cancelCopyShareMode();
            adapter.notifyDataSetChanged();
        }
        addDisposable(textDBService.searchObservable(searchText, getSearchType(), isPartial(), isExactPhrase())
                .compose(RxUtil.applyNetSchedulers())
                .subscribe(this::initAdapter));
        ScreenUtil.hideKeyboard(getActivity());
        showDialog();
        SearchHistoryService.getInstance().addSearch(searchText);
        SearchHistoryService.getInstance().save();
    }

    private boolean checkSearchText(String searchText) {
        // A search needs at least two characters after trimming and removing parentheses, so "a"
        // or "(a)" is rejected.
        return searchText.length() >= 2
                && !searchText.equals("<")
                && !searchText.equals(">");
    }

    /**
     * Builds the adapter once, wiring row clicks to onItemClick and selection changes to the
     * holder's counter. A null or empty list closes the bottom panel; otherwise the panel opens
     * showing 0 selected out of the list size. The list is cached, the count label is updated, and
     * the adapter's models are replaced before the progress dialog is hidden.
     */
    private void initAdapter(List<Text> textList) {
        if (adapter == null)
            adapter = new SearchAdapter(this::onItemClick, (selected, total) -> {
                if (searchCopyShareHolder != null)
                    searchCopyShareHolder.updateSelectedCount(selected, total);
            });
        if (textList == null || textList.isEmpty()) {
            searchCopyShareHolder.closeBottomPanel();
        } else {
            searchCopyShareHolder.openBottomPanel();
            searchCopyShareHolder.updateSelectedCount(0, textList.size());
        }
        SearchCache.getInstance().setSearchResult(textList);
        searchResultTextView.setText(getString(R.string.search_result, textList == null ? 0 : Integer.toString(textList.size())));
        searchResultTextView.setVisibility(View.VISIBLE);
        adapter.getModels().clear();
        adapter.setModels(textList);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        hideDialog();
        searchEdit.postDelayed(this::hideKeyBoard, 300);

    }

    /**
     * Returns without action when no model exists at the tapped position.
     */
    private void onItemClick(int position) {
        Text item = adapter.getModel(position);
        if (item == null) return;
        // Converts the verse's chapter id and number into the page index that PagesFragment will
        // open.
        int desPage = ChapterCache.getInstance().getPosition(item.getChapter_id(), item.getChapter_num());

        // Saves the scroll position so that returning to search restores the list.
        SearchCache.getInstance().setListPosition(linearLayoutManager.findFirstCompletelyVisibleItemPosition());

        // The back-stack entry carries the tapped list position and the verse rank minus one.
        BackStackService.getInstance().addType(BackStackService.Type.SEARCH, position, item.getRank().intValue() - 1);

        settings.setLastPage(desPage);
        settings.save();
        settings.setKillProcess(false);

        mNavigationHandler.openRootFragment(PagesFragment.class, null);
    }

    @Override
    public void onDestroy() {
        // findFirstCompletelyVisibleItemPosition gives RecyclerView.NO_POSITION (-1) when no row
        // is fully visible, and that value is cached as is.
        SearchCache.getInstance().setListPosition(linearLayoutManager.findFirstCompletelyVisibleItemPosition());
        super.onDestroy();
    }

    public void showDialog() {
        checkDialog();
        progressDialog.show();
    }

    /**
     * The dialog is hidden, then dismissed and cleared, so each search gets a new dialog from
     * checkDialog.
     */
    public void hideDialog() {
        checkDialog();
        progressDialog.hide();
        destroyDialog();
    }

    /**
     * Creates the dialog lazily, so showDialog and hideDialog can be called in any order.
     */
    private void checkDialog() {
        if (progressDialog != null)
            return;
        progressDialog = new ProgressDialog(getContext());
    }

    public void destroyDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }
}
