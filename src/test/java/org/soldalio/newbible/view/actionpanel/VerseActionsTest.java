/*
 * Robolectric UI tests on the reader page. Each test taps verses to select them, opens the action
 * panel and applies a highlight, bookmark, note, underline or span removal, then checks both the
 * database and the verse rows. openReader finds the RecyclerView and panel of the page fragment at
 * the last page Settings records, and all helpers work on those two fields. Verses are named by
 * rank: row and model turn a rank into a bound row view or a model. idle and waitFor give
 * asynchronous work time between steps.
 */
package org.soldalio.newbible.view.actionpanel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.text.Selection;
import android.text.Spannable;
import android.text.Spanned;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import easy.bible.read.understand.simple.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.soldalio.newbible.AppTestBase;
import org.soldalio.newbible.adapter.recycler.PageAdapter;
import org.soldalio.newbible.dao.model.Text;
import org.soldalio.newbible.fragment.FolderFragment;
import org.soldalio.newbible.fragment.FoldersListFragment;
import org.soldalio.newbible.fragment.PageFragment;
import org.soldalio.newbible.fragment.PagesFragment;
import org.soldalio.newbible.model.ActionType;
import org.soldalio.newbible.service.db.DaoServiceFactory;
import org.soldalio.newbible.service.db.TextDBService;
import org.soldalio.newbible.service.db.TextSpanDBService;
import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.util.Settings;

/**
 * Verse actions of the reader: verses selected by taps, then marked through the action panel.
 */
public class VerseActionsTest extends AppTestBase {

    /**
     * Set only by openReader. When no page fragment matches, both stay null and the test fails at
     * its first use of them.
     */
    private RecyclerView verses;
    private ActionPanelViewScroller panel;

    @Before
    public void openReader() {
        startMain();
        PagesFragment pages = shown(PagesFragment.class);
        for (Fragment f : pages.getChildFragmentManager().getFragments()) {
            // Several page fragments can be attached at once, so the one to use is picked by its
            // position argument.
            if (f instanceof PageFragment && f.getArguments().getInt(PageFragment.ARG_POSITION) == Settings.getInstance().getLastPage()) {
                verses = f.getView().findViewById(R.id.pageRecyclerView);
                panel = f.getView().findViewById(R.id.panel);
            }
        }
        // Waits until the adapter is attached and the first rows are laid out. Verses further down
        // are reached by row, which scrolls to them.
        waitFor(() -> verses.getAdapter() != null && verses.getChildCount() > 3);
    }

    @Test
    public void highlightOfTwoVersesIsStoredAndShownOnBoth() {
        tapVerse(1);
        tapVerse(2);
        openFullPanel();
        // The third swatch, index 2. The checks below expect the highlight column to hold "2" and,
        // later, the adapter's selected colour to be COLOR_3.
        panel.colorPanelView.getChildAt(2).performClick();
        idle(500);

        for (int rank = 1; rank <= 2; rank++) {
            assertEquals("2", stored(model(rank).getId(), "highlight"));
            // Both selected verses get the mark stored and the folders view shown on their rows.
            assertEquals(View.VISIBLE, row(rank).findViewById(R.id.foldersView).getVisibility());
        }
        // Selected again, the two verses show their shared colour in the panel.
        panel.clickableBgContainer.performClick();
        idle(500);
        tapVerse(1);
        tapVerse(2);
        openFullPanel();
        for (int i = 0; i < 5; i++) {
            View selector = panel.colorPanelView.getChildAt(i).findViewById(R.id.selectorColorView);
            // Exactly one of the first five swatches, index 2, shows its selector: the colour both
            // verses share.
            assertEquals(i == 2, selector.getVisibility() == View.VISIBLE);
        }
        assertEquals(ColorUtil.ActionColor.COLOR_3, ((PageAdapter) verses.getAdapter()).getSelectColor());
    }

    @Test
    public void bookmarkPutIntoNewFolderAppearsInThatFolder() {
        tapVerse(3);
        openFullPanel();
        panel.bookmarkView.performClick();
        panel.findViewById(R.id.addFolderView).performClick();
        ((EditText) panel.findViewById(R.id.newFolderEditText)).setText("Creation");
        // The test relies on this click on cancelView keeping the typed name. Afterwards the panel
        // title, the bookmark view and the folders text of the verse with rank 3 all show it.
        panel.findViewById(R.id.cancelView).performClick();
        idle(500);

        assertEquals("Creation", ((TextView) panel.findViewById(R.id.titleTextView)).getText().toString());
        assertEquals(View.VISIBLE, row(3).findViewById(R.id.bookmarkView).getVisibility());
        assertTrue(((TextView) row(3).findViewById(R.id.foldersTextView)).getText().toString().contains("Creation"));

        // The new folder must also reach the favourites list. Opening it must show a
        // FolderFragment whose list holds the verse's text.
        tap(R.id.favoritesButton);
        RecyclerView folders = shown(FoldersListFragment.class).getView().findViewById(R.id.recyclerView);
        waitFor(() -> texts(folders).contains("Creation"));
        clickRowWith(folders, "Creation");
        waitFor(() -> shown(FolderFragment.class) != null && texts(main.findViewById(R.id.folderPageRecyclerView)).contains(model(3).getText()));
    }

    @Test
    public void savedNoteShowsItsSignAndTextInTheNoteDialog() {
        tapVerse(4);
        openFullPanel();
        panel.noteView.performClick();
        idle(300);
        // The note dialog is the latest one shown; the cast is needed for getButton.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.noteEditText)).setText("Light before the sun");
        idle(100);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(500);

        // The note column holds the typed text itself.
        assertEquals("Light before the sun", stored(model(4).getId(), "note"));
        View row = row(4);
        assertEquals(View.VISIBLE, row.findViewById(R.id.noteView).getVisibility());
        assertEquals("Light before the sun", ((TextView) row.findViewById(R.id.noteTextView)).getText().toString());

        row.findViewById(R.id.noteTextView).performClick();
        idle(300);
        Dialog again = ShadowDialog.getLatestDialog();
        // The tap on the row's note text must open a new dialog, not show the first one again, and
        // the saved text must already be filled in.
        assertTrue(again != dialog && again.isShowing());
        assertEquals("Light before the sun", ((EditText) again.findViewById(R.id.noteEditText)).getText().toString());
    }

    @Test
    public void underlineTogglesOffOnSecondTap() {
        tapVerse(5);
        openFullPanel();
        panel.underlineView.performClick();
        idle(300);
        // The first tap stores "1" and gives the row one UnderlineSpan.
        assertEquals("1", stored(model(5).getId(), "underline"));
        assertEquals(1, underlines(5));

        panel.underlineView.performClick();
        idle(300);
        assertFalse(model(5).isUnderline());
        // After the second tap the column is only required not to be "1", so any other stored
        // value, null included, passes.
        assertFalse("1".equals(stored(model(5).getId(), "underline")));
        assertEquals(0, underlines(5));
    }

    @Test
    public void emptyNoteCannotBeSaved() {
        tapVerse(6);
        openFullPanel();
        panel.noteView.performClick();
        idle(300);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        View save = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        EditText note = dialog.findViewById(R.id.noteEditText);
        // These asserts come straight after setText without idle, so the button state must follow
        // each text change at once. Whitespace alone counts as empty.
        assertFalse(save.isEnabled());
        note.setText("x");
        assertTrue(save.isEnabled());
        note.setText("   ");
        assertFalse(save.isEnabled());
        // The negative button discards the dialog, so no note is stored and the row's note view
        // stays gone.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle(300);
        assertFalse(model(6).isNote());
        assertEquals(View.GONE, row(6).findViewById(R.id.noteView).getVisibility());
    }

    @Test
    public void tapOnColouredWordsOffersTheirRemoval() {
        // Verse 11 reads "11 And God said, Let the earth..."; "Let " is 14..17 of its own text.
        colourWords(11, 14, 17);
        tapVerse(11);
        openFullPanel();
        panel.selectableView.performClick();
        idle(300);
        Dialog dialog = null;
        // All shown dialogs are searched, and the last one that holds the span-removal panel is
        // kept.
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            if (shown.findViewById(R.id.removeSpanViewPanel) != null) dialog = shown;
        }
        TextView text = dialog.findViewById(R.id.textTextView);
        // The dialog's text starts with the verse's position string, so an offset in the verse's
        // own text is shifted by that string's length. This puts the cursor at the end of the
        // coloured word, offset 17.
        Selection.setSelection((Spannable) text.getText(), model(11).getPositionStringLen() + 17);
        idle(300);
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.removeSpanViewPanel).getVisibility());

        dialog.findViewById(R.id.removeSpanView).performClick();
        idle(300);
        // The model's span list must end up empty; it held only the span added by colourWords.
        assertTrue(model(11).getTextSpanList().isEmpty());
    }

    private void tapVerse(int rank) {
        row(rank).findViewById(R.id.clickableBgContainer).performClick();
        idle(300);
    }

    /**
     * Adds a COLOR span in COLOR_3 straight through TextSpanDBService, without the panel. It
     * stores the returned list on the model and rebinds the rows so the span is drawn.
     */
    private void colourWords(int rank, int start, int end) {
        Text text = model(rank);
        text.setTextSpanList(DaoServiceFactory.getInstance().getService(TextSpanDBService.class)
                .addSpan(text, start, end, 0, ActionType.COLOR, ColorUtil.ActionColor.COLOR_3, null));
        verses.getAdapter().notifyDataSetChanged();
        idle(300);
    }

    private void openFullPanel() {
        // The action button shows only once a verse is selected. Clicking it must open the full
        // action container.
        assertEquals(View.VISIBLE, panel.actionButton.getVisibility());
        panel.actionButton.performClick();
        idle(300);
        assertEquals(View.VISIBLE, panel.actionContainer.getVisibility());
    }

    private Text model(int rank) {
        return ((PageAdapter) verses.getAdapter()).getModelBySelectRank(rank);
    }

    private View row(int rank) {
        // Scans the adapter for the rank and scrolls to that position, so
        // findViewHolderForAdapterPosition can find a bound holder. A rank not on this page fails
        // with an AssertionError.
        PageAdapter adapter = (PageAdapter) verses.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            if (adapter.getModel(i).getRank() == rank) {
                verses.scrollToPosition(i);
                idle(100);
                return verses.findViewHolderForAdapterPosition(i).itemView;
            }
        }
        throw new AssertionError("no verse " + rank);
    }

    private int underlines(int rank) {
        // Counts UnderlineSpans over the whole displayed text, which must be a Spanned for the
        // cast to hold.
        CharSequence text = ((TextView) row(rank).findViewById(R.id.textTextView)).getText();
        return ((Spanned) text).getSpans(0, text.length(), UnderlineSpan.class).length;
    }

    /** A column of the stored verse, read from the database itself. */
    private static String stored(long textId, String column) {
        // The column name goes into the SQL as written, while the id is bound as an argument. If
        // no row matches, moveToFirst returns false and getString fails. try-with-resources closes
        // the cursor.
        try (Cursor cursor = DaoServiceFactory.getInstance().getService(TextDBService.class)
                .rawQuery("SELECT " + column + " FROM texts WHERE _id = ?", new String[]{String.valueOf(textId)})) {
            cursor.moveToFirst();
            return cursor.getString(0);
        }
    }

    private static void clickRowWith(RecyclerView list, String text) {
        // Only rows already laid out are searched, with no scrolling. The first row whose text
        // contains the string is clicked, then a second of idle time lets the next screen open.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                list.getChildAt(i).performClick();
                idle(1000);
                return;
            }
        }
        throw new AssertionError("no row " + text);
    }

    /**
     * Joins the text of every TextView in the view tree, depth first, each followed by a newline.
     * A group holding TextViews reading A and B gives A, newline, B, newline. A null view, or a
     * tree with no TextView, gives an empty string. Package-private, so other tests in this
     * package can use it.
     */
    static String texts(View view) {
        if (view == null) return "";
        if (view instanceof TextView) return ((TextView) view).getText() + "\n";
        StringBuilder out = new StringBuilder();
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((android.view.ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }
}
