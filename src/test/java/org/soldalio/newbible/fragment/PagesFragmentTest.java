/*
 * Runs the main activity's reader pager and checks what a page shows: the toolbar title of the
 * current page, a page's verse rows in order, and the page restored on a new start from the
 * lastPage preference. Positions count from 0 across books, so Genesis 50 is position 49 and
 * Exodus 1 is 50. Helpers read the pager, the toolbar title and the rows of the page fragment
 * whose position argument matches, and swipeToNext() drags the pager the way a finger does.
 */
package org.soldalio.newbible.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import easy.bible.read.understand.simple.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.soldalio.newbible.AppTestBase;
import org.soldalio.newbible.activity.MainActivity;
import org.soldalio.newbible.service.db.cache.ChapterCache;

/**
 * The reader: one page per chapter across the books, the toolbar title following the page, and
 * the last page kept for the next start.
 */
public class PagesFragmentTest extends AppTestBase {

    @Test
    public void openedPageShowsItsChapterVersesInOrder() {
        startMain();
        // getChapterByOrder(19) gives the entry whose id, with chapter 23, getPosition turns into
        // a pager position; the title check confirms it is Psalms 23.
        int psalm23 = ChapterCache.getInstance().getPosition(ChapterCache.getInstance().getChapterByOrder(19).getId(), 23);
        pager().setCurrentItem(psalm23, false);
        idle(500);
        assertEquals("Psalms 23", title());
        // Psalm 23 has six verses, so the wait ends once all six rows are bound.
        waitFor(() -> verses(psalm23).size() == 6);
        List<String> verses = verses(psalm23);
        for (int i = 0; i < verses.size(); i++) {
            // Each row begins with its verse number and a space, counting from 1.
            assertTrue(verses.get(i), verses.get(i).startsWith((i + 1) + " "));
        }
        assertTrue(verses.get(0).contains("The LORD is my shepherd; I shall not want."));
        assertTrue(verses.get(5).contains("dwell in the house of the LORD for ever."));
    }

    @Test
    public void swipeTurnsToNextChapterAndItIsShownAfterRestart() {
        // Built directly rather than with startMain() so that it can be paused, stopped and
        // destroyed like a real exit.
        ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class).setup();
        main = first.get();
        idle(2000);
        assertEquals("Genesis 1", title());
        swipeToNext();
        assertEquals("Genesis 2", title());
        Context context = RuntimeEnvironment.getApplication();
        // Position 1 is Genesis 2; the wait covers a store that lands after the swipe.
        waitFor(() -> context.getSharedPreferences("Settings_preference", Context.MODE_PRIVATE).getInt("lastPage", 0) == 1);
        first.pause().stop().destroy();

        startMain();
        // The new activity must open on the stored page.
        assertEquals(1, pager().getCurrentItem());
        assertEquals("Genesis 2", title());
        waitFor(() -> !verses(1).isEmpty());
        assertTrue(verses(1).get(0).startsWith("1 Thus the heavens and the earth were finished"));
    }

    @Test
    public void lastChapterOfBookIsFollowedByFirstChapterOfNextBook() {
        startMain();
        // Positions start at 0, so 49 is Genesis 50, the last chapter of Genesis.
        pager().setCurrentItem(49, false);
        idle(500);
        assertEquals("Genesis 50", title());
        swipeToNext();
        // The next position, 50, belongs to the next book.
        assertEquals(50, pager().getCurrentItem());
        assertEquals("Exodus 1", title());
        waitFor(() -> !verses(50).isEmpty());
        assertTrue(verses(50).get(0).startsWith("1 Now these are the names of the children of Israel"));
    }

    private ViewPager pager() {
        return main.findViewById(R.id.pagesViewPager);
    }

    /** Drags the pager a page width to the left, as a finger does, and lets it settle. */
    private void swipeToNext() {
        ViewPager pager = pager();
        // With no laid-out width the drag would move nothing.
        assertTrue(pager.getWidth() > 0);
        pager.beginFakeDrag();
        // Eight steps of a tenth of the width, each followed by a frame-long idle, drag 80% of a
        // page to the left; the tests rely on this settling on the next page.
        for (int i = 0; i < 8; i++) {
            pager.fakeDragBy(-pager.getWidth() / 10f);
            idle(16);
        }
        pager.endFakeDrag();
        // The long idle lets the settle and the new page's load finish.
        idle(1500);
    }

    private String title() {
        TextView title = main.findViewById(R.id.toolbar).findViewById(R.id.toolbarTitle);
        return title.getText().toString();
    }

    /** The verse rows that the page at that position shows, top to bottom. */
    private List<String> verses(int position) {
        List<String> rows = new ArrayList<>();
        PagesFragment pages = shown(PagesFragment.class);
        for (Fragment page : pages.getChildFragmentManager().getFragments()) {
            // Skips fragments that are not pages, pages without a view yet and pages for other
            // positions; rows without a textTextView are left out.
            if (!(page instanceof PageFragment) || page.getView() == null
                    || page.requireArguments().getInt(PageFragment.ARG_POSITION) != position) continue;
            RecyclerView list = page.getView().findViewById(R.id.pageRecyclerView);
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView text = list.getChildAt(i).findViewById(R.id.textTextView);
                if (text != null) rows.add(text.getText().toString());
            }
        }
        return rows;
    }
}
