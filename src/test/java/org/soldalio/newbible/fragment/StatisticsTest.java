/*
 * Checks that chapters marked as read reach the statistics screen. Each test starts with an empty
 * read table. completePage turns the reader's pager, clicks the complete button of the matching
 * page fragment, and waits for the stored rows to change. The statistics screen is then opened
 * from the drawer, and statisticsList finds a pager page by its title once its book rows are
 * loaded. The tests read that page's header counters, per-book info lines and chart entries.
 */
package org.soldalio.newbible.fragment;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;

import easy.bible.read.understand.simple.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.soldalio.newbible.AppTestBase;
import org.soldalio.newbible.dao.model.StatPage;
import org.soldalio.newbible.service.db.DaoServiceFactory;
import org.soldalio.newbible.service.db.StatisticsDBService;

/**
 * Issue 13: chapters marked read in the reader show on the statistics screen.
 */
public class StatisticsTest extends AppTestBase {

    /**
     * One day in milliseconds (24 × 60 × 60 × 1000), used to date a read to yesterday.
     */
    private static final long DAY = 86400000L;

    private StatisticsDBService service() {
        return DaoServiceFactory.getInstance().getService(StatisticsDBService.class);
    }

    /** The database stays open across the tests of this class (singletons): each starts with no reads. */
    @Before
    public void clearReads() {
        service().deleteAll();
    }

    /** Turns the reader to the page and presses its complete button; the stored reads change by one. */
    private void completePage(int position, int change) {
        PagesFragment pages = shown(PagesFragment.class);
        // Turning without animation makes the page current at once, and the pause lets its
        // fragment be created.
        pages.pagesViewPager.setCurrentItem(position, false);
        idle(1000);
        int before = service().readAllList().size();
        for (Fragment fragment : pages.getChildFragmentManager().getFragments()) {
            // The pager holds several page fragments, and only the one whose ARG_POSITION is the
            // target gets the click.
            if (fragment.getArguments().getInt(PageFragment.ARG_POSITION) == position) {
                ((PageFragment) fragment).completeButton.performClick();
            }
        }
        waitFor(() -> service().readAllList().size() == before + change);
        idle(500);
    }

    /** The list of the statistics page with the given title, once its books are loaded. */
    private RecyclerView statisticsList(int listTitle) {
        String title = main.getString(listTitle);
        // A one-element array lets the lambda keep the match, because a captured local must be
        // effectively final.
        StatisticsPageFragment[] found = new StatisticsPageFragment[1];
        waitFor(() -> {
            for (Fragment f : shown(StatisticsFragment.class).getChildFragmentManager().getFragments()) {
                if (f.getView() != null && title.equals(((StatisticsPageFragment) f).pageNameTextView.getText().toString())) {
                    found[0] = (StatisticsPageFragment) f;
                }
            }
            // More than one item means the book rows are loaded alongside the header at position
            // 0.
            return found[0] != null && found[0].recyclerView.getAdapter().getItemCount() > 1;
        });
        return found[0].recyclerView;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The row of the given book among the first ones, scrolled into view below the header. */
    private static View bookRow(RecyclerView list, String book) {
        // Scrolling to the end and back to position 1 makes the list bind its first rows again.
        // findViewsWithText only searches attached views.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        idle(300);
        list.scrollToPosition(1);
        idle(300);
        ArrayList<View> titles = new ArrayList<>();
        list.findViewsWithText(titles, book, View.FIND_VIEWS_WITH_TEXT);
        // The match is the book's title view, and its parent is the row that holds the info text.
        return (View) titles.get(0).getParent();
    }

    private static void assertChart(View list, int days) {
        // These are the entries of the first data set, one per day of the chart's range.
        List<Entry> entries = ((LineChart) list.findViewById(R.id.lineChart)).getData().getDataSetByIndex(0).getValues();
        assertEquals(days, entries.size());
        assertEquals(1f, entries.get(days - 2).getY(), 0f); // yesterday
        assertEquals(0f, entries.get(days - 1).getY(), 0f); // today
    }

    @Test
    public void twoChaptersReadTodayShowInTodayAndInTheirBooks() {
        startMain();
        completePage(0, 1);   // Genesis 1
        completePage(50, 1);  // Exodus 1

        tap(R.id.menuStatisticsView);
        RecyclerView list = statisticsList(R.string.statistics_list_all_books);
        waitFor(() -> text(list, R.id.todayTextView).equals("2"));
        assertEquals("0", text(list, R.id.yesterdayTextView));
        // Each book's line gets its read count and its chapter count: one of Genesis's 50, then
        // one of Exodus's 40.
        waitFor(() -> text(bookRow(list, "Genesis"), R.id.infoTextView).equals(main.getString(R.string.statistics_item_info, 1, 50)));
        assertEquals(main.getString(R.string.statistics_item_info, 1, 40), text(bookRow(list, "Exodus"), R.id.infoTextView));
    }

    @Test
    public void chapterReadYesterdayCountsForYesterdayOnlyAndChartsOneEntryPerDay() {
        startMain();
        // The read is stored straight through the service with yesterday's time, without the
        // reader. Page 0 is the page the other tests mark as Genesis 1.
        StatPage read = new StatPage();
        read.setPage(0);
        read.setChapter_id(1L);
        read.setTime(System.currentTimeMillis() - DAY);
        service().save(read);

        tap(R.id.menuStatisticsView);
        RecyclerView list = statisticsList(R.string.statistics_list_all_books);
        waitFor(() -> text(list, R.id.yesterdayTextView).equals("1"));
        assertEquals("0", text(list, R.id.todayTextView));
        assertEquals("2", text(list, R.id.dayCountTextView)); // yesterday and today
        // The week chart holds 7 entries, and after the month label is clicked it holds 30. Both
        // end with yesterday at 1 and today at 0.
        assertChart(list, 7);
        list.findViewById(R.id.chartMonthTextView).performClick();
        idle(500);
        assertChart(list, 30);
    }

    @Test
    public void eachTestamentPageCountsOnlyItsOwnBooks() {
        startMain();
        completePage(0, 1);    // Genesis 1
        completePage(929, 1);  // Matthew 1

        tap(R.id.menuStatisticsView);
        RecyclerView all = statisticsList(R.string.statistics_list_all_books);
        RecyclerView ot = statisticsList(R.string.statistics_list_old_testament);
        RecyclerView nt = statisticsList(R.string.statistics_list_new_testament);
        waitFor(() -> text(all, R.id.todayTextView).equals("2"));
        waitFor(() -> text(ot, R.id.todayTextView).equals("1") && text(nt, R.id.todayTextView).equals("1"));
        // Subtracting the header row leaves 39 Old Testament books and 27 New Testament books.
        assertEquals(39, ot.getAdapter().getItemCount() - 1);
        assertEquals(27, nt.getAdapter().getItemCount() - 1);
        waitFor(() -> text(bookRow(nt, "Matthew"), R.id.infoTextView).equals(main.getString(R.string.statistics_item_info, 1, 28)));
    }

    @Test
    public void pressingCompleteAgainUnmarksTheChapter() {
        startMain();
        completePage(0, 1);
        // A second click on the same page removes its stored read, so the row count drops back by
        // one.
        completePage(0, -1);

        tap(R.id.menuStatisticsView);
        RecyclerView list = statisticsList(R.string.statistics_list_all_books);
        waitFor(() -> text(list, R.id.todayTextView).equals("0"));
        idle(500);
        // Genesis goes back to none of its 50 chapters read.
        assertEquals(main.getString(R.string.statistics_item_info, 0, 50), text(bookRow(list, "Genesis"), R.id.infoTextView));
    }
}
