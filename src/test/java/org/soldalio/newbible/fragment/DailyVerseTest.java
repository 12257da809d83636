/*
 * Drives the daily verse screens opened from the drawer and checks both the rows shown and what
 * DailyVerseDBService stores. The cases are order, a new verse from chosen books, a renamed title
 * and a reminder time. Each test starts the main screen and snapshots every stored verse first.
 * The helpers open the list or a row's editor, save, find a book cell and read a text by view id.
 */
package org.soldalio.newbible.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import easy.bible.read.understand.simple.R;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.soldalio.newbible.AppTestBase;
import org.soldalio.newbible.adapter.recycler.DailyVerseAdapter;
import org.soldalio.newbible.dao.model.DailyVerse;
import org.soldalio.newbible.dao.model.Text;
import org.soldalio.newbible.service.db.DailyVerseDBService;
import org.soldalio.newbible.service.db.DaoServiceFactory;
import org.soldalio.newbible.service.db.TextDBService;
import org.soldalio.newbible.util.SpannedUtil;

/**
 * Daily verses, opened from the drawer menu. The bundled ones are 1 Psalms, 2 Proverbs, 3 Gospels
 * and 4 Letters, stored in that order.
 */
public class DailyVerseTest extends AppTestBase {

    private DailyVerseDBService verses;
    private RecyclerView list;
    private List<DailyVerse> stored;

    @Before
    public void start() {
        startMain();
        verses = DaoServiceFactory.getInstance().getService(DailyVerseDBService.class);
        stored = verses.readAllForUpdateNotifications();
    }

    /**
     * The database services stay cached in this JVM, so the next test would see this one's
     * database: its rows are put back.
     */
    @After
    public void close() {
        closeMain();
        // Runs after the activity is destroyed; deleting all rows before saving the snapshot back
        // also drops any verse a test added.
        verses.deleteAll();
        verses.saveAll(stored);
    }

    @Test
    public void versesAreListedInTheirStoredOrder() {
        DailyVerse psalms = verses.readById(1);
        // With order 9, Psalms must sort after the other three.
        psalms.setOrder_val(9);
        verses.save(psalms);
        openList();

        DailyVerseAdapter adapter = (DailyVerseAdapter) list.getAdapter();
        String[] titles = new String[adapter.getItemCount()];
        // Titles come from the adapter's models, not from laid-out rows, so rows off screen count
        // too.
        for (int i = 0; i < titles.length; i++) titles[i] = adapter.getModel(i).getTitle();
        assertEquals(Arrays.asList("Proverbs", "Gospels", "Letters", "Psalms"), Arrays.asList(titles));
        View row = list.getChildAt(0);
        assertEquals("Proverbs", text(row, R.id.titleTextView));
        assertTrue(text(row, R.id.chapterTextView).startsWith("Proverbs "));
        assertTrue(text(row, R.id.textTextView).length() > 0);
    }

    @Test
    public void newVerseFromTwoChosenBooksShowsOneOfTheirVerses() {
        openList();
        main.findViewById(R.id.addButton).performClick();
        idle(1000);
        RecyclerView grid = editor();
        View header = grid.getChildAt(0);
        // A new verse starts with every book chosen; the user clears them and picks two.
        header.findViewById(R.id.selectAllCheckBox).performClick();
        idle(200);
        bookCell(grid, "Genesis").performClick();
        bookCell(grid, "Matthew").performClick();
        idle(200);
        assertEquals("2 / 66", text(grid.getChildAt(0), R.id.selectCountTextView));
        ((EditText) grid.getChildAt(0).findViewById(R.id.inputEditText)).setText("Morning");
        save("Morning");

        DailyVerse mine = verses.readAllUserList().get(0);
        // Read back by id, the stored chapters must be exactly 1 and 40, those of the two chosen
        // books.
        assertEquals(new HashSet<>(Arrays.asList(1L, 40L)), verses.readById(mine.getId()).getChapters());
        Text verse = (Text) DaoServiceFactory.getInstance().getService(TextDBService.class).readById(mine.getVerse_id());
        assertTrue(verse.getChapter_id() == 1 || verse.getChapter_id() == 40);
        // The user's verse has no stored order, so it comes first.
        View row = list.getChildAt(0);
        assertTrue(text(row, R.id.chapterTextView).matches("(Genesis|Matthew) \\d+:\\d+"));
        // The label reads book, space, chapter:verse, as "Genesis 12:3"; the part after the space
        // must equal the stored chapter number and position.
        assertEquals(verse.getChapter_num() + ":" + verse.getPosition(), text(row, R.id.chapterTextView).split(" ")[1]);
        // The stored text is HTML, so it is compared after fromHtml as plain text.
        assertEquals(SpannedUtil.fromHtml(verse.getText()).toString(), text(row, R.id.textTextView));
    }

    @Test
    public void editedTitleIsStored() {
        openList();
        EditText title = openEditor(0).getChildAt(0).findViewById(R.id.inputEditText);
        // Row 0 is Psalms in the bundled order, and its editor shows the current title.
        assertEquals("Psalms", title.getText().toString());
        title.setText("Evening psalm");
        save("Evening psalm");

        assertEquals("Evening psalm", verses.readById(1).getTitle());
    }

    @Test
    public void reminderTurnedOnStoresItsTime() {
        openList();
        openEditor(0).getChildAt(0).findViewById(R.id.notifySwitchCompat).performClick();
        idle(500);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // In the time view the first NumberPicker is set as the hour and the last as the minutes.
        ViewGroup time = dialog.findViewById(R.id.inputTimeView);
        ((NumberPicker) time.getChildAt(0)).setValue(8);
        ((NumberPicker) time.getChildAt(time.getChildCount() - 1)).setValue(15);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(500);
        // The title is unchanged, so save waits for "Psalms" at the top again.
        save("Psalms");

        DailyVerse psalms = verses.readById(1);
        assertTrue(psalms.isNotify());
        // Stored as milliseconds from midnight: 8 h 15 min is 495 minutes, or 29,700,000 ms.
        assertEquals(TimeUnit.MINUTES.toMillis(8 * 60 + 15), psalms.getNotifyTime());
    }

    private void openList() {
        tap(R.id.menuDailyVerseView);
        // shown returns null, and this throws, if the tap did not bring up the list.
        list = shown(DailyVerseFragment.class).getView().findViewById(R.id.recyclerView);
        waitFor(() -> list.getChildCount() > 0);
    }

    /** Taps the edit button of a row and returns the editor's grid. */
    private RecyclerView openEditor(int row) {
        list.getChildAt(row).findViewById(R.id.editView).performClick();
        idle(1000);
        return editor();
    }

    private RecyclerView editor() {
        return shown(EditDailyVerseFragment.class).getView().findViewById(R.id.recyclerView);
    }

    /** Saves the editor and waits until the list, shown again, holds the given text. */
    private void save(String title) {
        main.findViewById(R.id.saveButton).performClick();
        idle(1000);
        // Looked up again because the list is shown anew after saving; waitFor reads this field.
        list = shown(DailyVerseFragment.class).getView().findViewById(R.id.recyclerView);
        waitFor(() -> list.getChildCount() > 0 && title.equals(text(list.getChildAt(0), R.id.titleTextView)));
    }

    private static View bookCell(RecyclerView grid, String title) {
        // Starts at 1 to skip the header and sees only laid-out cells, so the book must be on
        // screen.
        for (int i = 1; i < grid.getChildCount(); i++) {
            if (title.equals(text(grid.getChildAt(i), R.id.titleTextView))) return grid.getChildAt(i);
        }
        throw new AssertionError("no cell " + title);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
