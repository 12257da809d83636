/*
 * Robolectric UI tests on the contents panel of the main screen. openPanel starts the app and
 * opens the panel, and the other helpers work inside it. list finds the RecyclerView of one
 * container, row scrolls a list so the wanted row is bound, and bookRow finds a book on the root
 * list by its title. Each test drives the panel by clicks and waits for the lists it loads.
 */
package org.soldalio.newbible.view.content;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import easy.bible.read.understand.simple.R;

import org.junit.Test;
import org.soldalio.newbible.AppTestBase;
import org.soldalio.newbible.adapter.recycler.ContentRootAdapter;
import org.soldalio.newbible.dao.model.Chapter;
import org.soldalio.newbible.service.db.cache.ChapterCache;
import org.soldalio.newbible.util.Settings;

/**
 * The contents panel, opened from the reader's toolbar title: testament filter, book, chapter and
 * verse to the reader, recent books, title search.
 */
public class ContentsTest extends AppTestBase {

    private View panel;

    private void openPanel() {
        startMain();
        tap(R.id.contentView);
        panel = main.findViewById(R.id.contentContainer);
        assertEquals(View.VISIBLE, panel.getVisibility());
    }

    private RecyclerView list(int containerId) {
        // The root container names its list differently from the chapter and verse containers.
        return panel.findViewById(containerId).findViewById(
                containerId == R.id.contentRootContainer ? R.id.contentsRootRecyclerView : R.id.recyclerView);
    }

    private static void click(View view) {
        view.performClick();
        idle(500);
    }

    private static View row(RecyclerView list, int position) {
        // Scrolling first lays the row out, so the holder lookup can find it.
        list.scrollToPosition(position);
        idle(300);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private int bookRow(String title) {
        ContentRootAdapter adapter = (ContentRootAdapter) list(R.id.contentRootContainer).getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Rows of any other view type, such as the divider, are skipped.
            if (adapter.getItemViewType(i) == R.layout.item_content_root
                    && title.equals(adapter.getModel(i).getTitle())) return i;
        }
        throw new AssertionError(title + " not listed");
    }

    private static String text(View row) {
        return ((TextView) row.findViewById(R.id.chapterTextView)).getText().toString();
    }

    @Test
    public void newTestamentFilterListsOnlyItsBooks() {
        openPanel();
        click(panel.findViewById(R.id.search_radio_nt));

        RecyclerView books = list(R.id.contentRootContainer);
        ContentRootAdapter adapter = (ContentRootAdapter) books.getAdapter();
        int count = 0;
        for (int i = 0; i < adapter.getItemCount(); i++) {
            if (adapter.getItemViewType(i) != R.layout.item_content_root) continue;
            Chapter book = adapter.getModel(i);
            // Under this filter every book row has mode 2; the book's title is the failure
            // message.
            assertEquals(book.getTitle(), 2, book.getMode().intValue());
            if (count++ == 0) assertEquals("Matthew", text(row(books, i)));
        }
        // 27 book rows in all, the first of them shown as Matthew.
        assertEquals(27, count);
    }

    @Test
    public void bookThenChapterThenVerseOpensItInReaderAndKeepsRecentBook() {
        openPanel();
        // The all filter is chosen so Matthew is listed whatever filter was set before.
        click(panel.findViewById(R.id.search_radio_all));
        click(row(list(R.id.contentRootContainer), bookRow("Matthew")));

        RecyclerView chapters = list(R.id.contentSubChapterContainer);
        waitFor(() -> chapters.getAdapter().getItemCount() == 28);
        // Position 4 of the 28 chapters is the fifth chapter, and position 2 of its 48 verses
        // below is the third verse.
        click(row(chapters, 4));
        RecyclerView verses = list(R.id.contentTextContainer);
        waitFor(() -> verses.getAdapter().getItemCount() == 48);
        click(row(verses, 2));
        idle(1500);

        assertEquals(View.GONE, panel.getVisibility());
        // The page ChapterCache gives for 40 and 5 must be both the last page in Settings and the
        // pager's current item.
        int page = ChapterCache.getInstance().getPosition(40, 5);
        assertEquals(page, Settings.getInstance().getLastPage());
        assertEquals(page, ((ViewPager) main.findViewById(R.id.pagesViewPager)).getCurrentItem());
        waitFor(() -> "Matthew 5".equals(((TextView) main.findViewById(R.id.toolbar).findViewById(R.id.toolbarTitle)).getText().toString()));

        // Genesis, read before, now heads the list as a recent book, before the divider.
        tap(R.id.contentView);
        RecyclerView books = list(R.id.contentRootContainer);
        assertEquals("Genesis", text(row(books, 0)));
        // With the divider at position 1, Genesis is the only recent book above it.
        assertEquals(R.layout.item_content_root_divider, books.getAdapter().getItemViewType(1));
    }

    @Test
    public void titleSearchFindsBookByPartOfName() {
        openPanel();
        click(panel.findViewById(R.id.searchView));
        AutoCompleteTextView search = panel.findViewById(R.id.searchAutoCompleteTextView);
        // Two titles contain this part; the hint at index 1 must be 2 Corinthians.
        search.setText("rinth");
        ListAdapter hints = search.getAdapter();
        waitFor(() -> hints.getCount() == 2);
        assertEquals("2 Corinthians", ChapterCache.getInstance().getChapterById(hints.getItemId(1)).getTitle());

        // as the drop-down list hands on a tap on its second row
        search.getOnItemClickListener().onItemClick(null, null, 1, hints.getItemId(1));
        idle(500);

        View chapters = panel.findViewById(R.id.contentSubChapterContainer);
        assertEquals(View.VISIBLE, chapters.getVisibility());
        assertEquals("2 Corinthians", ((TextView) chapters.findViewById(R.id.titleTextView)).getText().toString());
        // The chapters container must show the book's title and load its 13 chapters.
        waitFor(() -> list(R.id.contentSubChapterContainer).getAdapter().getItemCount() == 13);
    }
}
