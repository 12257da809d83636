/*
 * Drives the search screen inside the running main activity. openSearch opens it from the toolbar,
 * keeps its root view and query field for every other helper, and unchecks both option boxes. A
 * test types a query and fires the field's search action. waitForCount then polls until the label,
 * the adapter and the first row all reflect that query, and only then are references or spans
 * read. Toggling an option is expected to refresh the results without a new search, so tests wait
 * for a new count right after a check.
 */
package org.soldalio.newbible.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.graphics.Typeface;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import easy.bible.read.understand.simple.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.soldalio.newbible.AppTestBase;
import org.soldalio.newbible.adapter.recycler.SearchAdapter;
import org.soldalio.newbible.adapter.ContentSearchAdapter;
import org.soldalio.newbible.service.SearchHistoryService;
import org.soldalio.newbible.service.db.cache.ChapterCache;
import org.soldalio.newbible.util.Settings;

/**
 * The search screen, opened from the reader's toolbar: results marked, options, empty state,
 * history, a result opened in the reader.
 */
public class SearchFragmentTest extends AppTestBase {

    private View screen;
    private AutoCompleteTextView edit;

    private void openSearch() {
        startMain();
        tap(R.id.searchButton);
        SearchFragment fragment = shown(SearchFragment.class);
        assertNotNull(fragment);
        screen = fragment.getView();
        edit = screen.findViewById(R.id.searchAutoCompleteTextView);
        // the options are kept in Settings: start with both off
        check(R.id.exactPhraseCheckBox, false);
        check(R.id.partialCheckBox, false);
    }

    private void check(int boxId, boolean checked) {
        ((CheckBox) screen.findViewById(boxId)).setChecked(checked);
        // The pause lets whatever the box change triggers run before the next step.
        idle(200);
    }

    /** Types the query and presses the keyboard's search key; waits for the count shown. */
    private void search(String query, int expected) {
        edit.setText(query);
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitForCount(expected);
    }

    private void waitForCount(int expected) {
        TextView count = screen.findViewById(R.id.searchResultTextView);
        try {
            // the last search's results stay cached: wait for rows of this query
            String word = edit.getText().toString().replaceAll(".* ", "").toLowerCase();
            // The label alone can already show the expected count when it equals the previous one,
            // so the first row must also contain the word. With zero expected there is no row to
            // check.
            waitFor(() -> count.getVisibility() == View.VISIBLE
                    && count.getText().toString().equals("Found: " + expected)
                    && results().getAdapter().getItemCount() == expected
                    && (expected == 0 || ((SearchAdapter) results().getAdapter()).getModel(0)
                            .getText().toLowerCase().contains(word)));
        } catch (AssertionError e) {
            // Rethrown with the query, the label and every row's reference, so a timeout shows
            // what was on screen.
            throw new AssertionError("for '" + edit.getText() + "' shown: " + count.getText() + " " + references());
        }
        idle(500);
    }

    private RecyclerView results() {
        return screen.findViewById(R.id.recyclerView);
    }

    private View row(int position) {
        // A RecyclerView only binds holders near the visible area, so without scrolling first the
        // holder lookup can return null.
        results().scrollToPosition(position);
        idle(300);
        return results().findViewHolderForAdapterPosition(position).itemView;
    }

    private List<String> references() {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < results().getAdapter().getItemCount(); i++) {
            list.add(((TextView) row(i).findViewById(R.id.chapterTextView)).getText().toString());
        }
        return list;
    }

    @Test
    public void queryFindsVersesInTwoBooksMarksWordAndOpensChapter() {
        openSearch();
        search("gethsemane", 2);
        assertEquals(List.of("Matthew 26:36", "Mark 14:32"), references());

        // Row 1 is Mark 14:32. Its text must carry exactly one bold span, and the span must cover
        // the word as written in the verse, capital included, although the query was lowercase.
        Spanned text = (Spanned) ((TextView) row(1).findViewById(R.id.textTextView)).getText();
        StyleSpan[] bold = text.getSpans(0, text.length(), StyleSpan.class);
        assertEquals(1, bold.length);
        assertEquals(Typeface.BOLD, bold[0].getStyle());
        assertEquals("Gethsemane", text.subSequence(text.getSpanStart(bold[0]), text.getSpanEnd(bold[0])).toString());

        row(1).performClick();
        idle(2000);
        // Opening a result stores the chapter's pager position as the last page. The expected
        // value is ChapterCache's position for (41, 14), the chapter the title check below expects
        // to read as 'Mark 14'.
        int page = ChapterCache.getInstance().getPosition(41, 14);
        assertEquals(page, Settings.getInstance().getLastPage());
        waitFor(() -> shown(PagesFragment.class) != null && shown(SearchFragment.class) == null);
        TextView title = main.findViewById(R.id.toolbar).findViewById(R.id.toolbarTitle);
        waitFor(() -> "Mark 14".equals(title.getText().toString()));
    }

    @Test
    public void phraseAndWholeWordOptionsNarrowResult() {
        openSearch();
        // both words, anywhere in the verse: "mount Hor ... Zalmonah" and "mount Zalmon"
        search("mount zalmon", 2);
        // Exact phrase drops the verse where the two words are apart.
        check(R.id.exactPhraseCheckBox, true);
        waitForCount(1);
        assertEquals(List.of("Judges 9:48"), references());

        check(R.id.exactPhraseCheckBox, false);
        search("zalmon", 4);
        // whole words: "Zalmonah" no longer counts; a verse may begin with the word
        check(R.id.partialCheckBox, true);
        waitForCount(2);
        assertEquals(List.of("Judges 9:48", "2 Samuel 23:28"), references());
        check(R.id.partialCheckBox, false);
    }

    @Test
    public void exactPhraseWithQuestionMarkOrApostropheIsFound() {
        openSearch();
        check(R.id.exactPhraseCheckBox, true);
        // Punctuation in the query, a question mark here and an apostrophe next, must still match
        // as a phrase. The second query also has the partial box checked, which the previous test
        // shows keeps whole words only.
        search("art thou?", 17);
        check(R.id.partialCheckBox, true);
        search("LORD's house", 23);
        check(R.id.exactPhraseCheckBox, false);
        check(R.id.partialCheckBox, false);
    }

    @Test
    public void emptyOrUnmatchedQueryShowsEmptyState() {
        openSearch();
        search("qzxv", 0);
        assertEquals(View.GONE, screen.findViewById(R.id.bottomPanel).getVisibility());

        // An empty query shows no results and is not stored. The last search stays the unmatched
        // query before it, so unmatched queries do enter history.
        search("", 0);
        assertEquals("qzxv", SearchHistoryService.getInstance().getLastSearch());
    }

    @Test
    public void queryIsOfferedAgainFromHistory() {
        openSearch();
        search("gethsemane", 2);
        search("qzxv", 0);

        // A mid-word fragment in another case must offer the earlier query as the only hint,
        // because 'qzxv' does not contain it.
        edit.setText("THSEM");
        ContentSearchAdapter hints = (ContentSearchAdapter) edit.getAdapter();
        waitFor(() -> hints.getCount() == 1 && hints.getItemText(0).equals("gethsemane"));
        // as the drop-down list hands on a tap on its row
        edit.getOnItemClickListener().onItemClick(null, null, 0, hints.getItemId(0));
        waitForCount(2);
        assertEquals("gethsemane", edit.getText().toString());
    }
}
