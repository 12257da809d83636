/*
 * Drives the favourites folders and common notes screens through the UI, checking each result both
 * on screen and in the database services. Helpers find views by walking view trees. text()
 * flattens views or folder lists into newline-ended lines, row() picks a laid-out list row holding
 * a text, and find() returns the first view of a class depth-first. choose() taps a popup menu
 * entry found among the window manager's root views. serverId() creates a folder and returns the
 * id that verses and spans are marked with, and reader() finds the current reader page after
 * returning from the folders screen.
 */
package org.soldalio.newbible.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import easy.bible.read.understand.simple.R;

import java.util.List;
import java.util.TimeZone;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.soldalio.newbible.AppTestBase;
import org.soldalio.newbible.adapter.recycler.PageAdapter;
import org.soldalio.newbible.dao.model.Folder;
import org.soldalio.newbible.dao.model.Text;
import org.soldalio.newbible.model.ActionType;
import org.soldalio.newbible.service.db.DaoServiceFactory;
import org.soldalio.newbible.service.db.FolderDBService;
import org.soldalio.newbible.service.db.NoteDBService;
import org.soldalio.newbible.service.db.TextDBService;
import org.soldalio.newbible.service.db.TextSpanDBService;
import org.soldalio.newbible.util.ColorUtil.ActionColor;
import org.soldalio.newbible.util.DateUtil;

/**
 * Favourites folders (drawer Favorites) and common notes (drawer Notes). The database lasts for
 * the whole class, so each test uses verses and folder names of its own.
 */
public class FoldersTest extends AppTestBase {

    /**
     * Services re-fetched from the factory before every test.
     */
    private FolderDBService folders;
    private TextDBService texts;

    @Before
    public void services() {
        folders = DaoServiceFactory.getInstance().getService(FolderDBService.class);
        texts = DaoServiceFactory.getInstance().getService(TextDBService.class);
    }

    @Test
    public void newFolderAppearsInTheListAndItsRenameShows() {
        FoldersListFragment list = openFolders();
        // The add button opens an AlertDialog whose only EditText takes the name.
        list.addButton.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        editText(dialog).setText("Psalms");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The list may update after the click returns, so the test waits for the new name.
        waitFor(() -> text(list.recyclerView).contains("Psalms"));

        // Each row's more view opens a popup menu; choose() taps its rename entry.
        row(list.recyclerView, "Psalms").findViewById(R.id.moreView).performClick();
        choose(R.string.folder_rename);
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        editText(dialog).setText("Psalms of praise");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(500);
        assertTrue(text(list.recyclerView).contains("Psalms of praise"));
        assertTrue(text(folders.readAllList()).contains("Psalms of praise"));
        // text(List) ends every title with a newline, so "Psalms\n" matches only a folder titled
        // exactly Psalms and not the renamed one.
        assertFalse(text(folders.readAllList()).contains("Psalms\n"));
    }

    @Test
    public void deletingFolderRemovesOnlyItsMarksFromTheReader() {
        // The first verse gets a bookmark and a note, the second a colour, the third a span over
        // characters 0 to 5. All except the note carry the folder's id; the note is given 0
        // instead.
        long old = serverId("Old");
        List<Text> verses = texts.getFirstText(3);
        verses.get(0).setActionType(ActionType.BOOKMARK, old);
        verses.get(0).setActionType("kept note", 0);
        verses.get(1).setActionType(ActionColor.COLOR_1, old);
        texts.saveAll(verses);
        DaoServiceFactory.getInstance().getService(TextSpanDBService.class)
                .addSpan(verses.get(2), 0, 5, old, ActionType.COLOR, ActionColor.COLOR_2, null);

        FoldersListFragment list = openFolders();
        waitFor(() -> text(list.recyclerView).contains("Old"));
        row(list.recyclerView, "Old").findViewById(R.id.moreView).performClick();
        choose(R.string.delete);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> !text(list.recyclerView).contains("Old"));
        assertFalse(text(folders.readAllList()).contains("Old"));

        // Back returns to the reader, whose verses must reflect the delete.
        main.onBackPressed();
        idle(1000);
        RecyclerView reader = reader();
        // Waits until the reader has an adapter and more than three bound rows.
        waitFor(() -> reader.getAdapter() != null && reader.getChildCount() > 3);
        PageAdapter page = (PageAdapter) reader.getAdapter();
        // Select ranks 1 to 3 are the three verses marked above: the bookmark and colour must be
        // gone, the span list empty, but the note kept.
        Text first = page.getModelBySelectRank(1);
        assertFalse(first.isBookmark());
        assertEquals("kept note", first.getNote());
        assertFalse(page.getModelBySelectRank(2).isHighlight());
        assertTrue(page.getModelBySelectRank(3).getTextSpanList().isEmpty());
        // The bound row of the first verse must hide the bookmark icon yet still show the note
        // icon.
        View firstRow = reader.findViewHolderForAdapterPosition(page.getPositionById(first.getId())).itemView;
        assertEquals(View.GONE, firstRow.findViewById(R.id.bookmarkView).getVisibility());
        assertEquals(View.VISIBLE, firstRow.findViewById(R.id.noteView).getVisibility());
    }

    @Test
    public void highlightPageFilteredByColourShowsOnlyThatColour() {
        long psalms = serverId("Marked");
        // Verses four to six, apart from the three used by the delete test in the shared database:
        // one COLOR_1, one COLOR_2, and a bookmarked verse that also gets a COLOR_2 span.
        List<Text> verses = texts.getFirstText(6).subList(3, 6);
        verses.get(0).setActionType(ActionColor.COLOR_1, psalms);
        verses.get(1).setActionType(ActionColor.COLOR_2, psalms);
        verses.get(2).setActionType(ActionType.BOOKMARK, psalms);
        texts.saveAll(verses);
        DaoServiceFactory.getInstance().getService(TextSpanDBService.class)
                .addSpan(verses.get(2), 2, 7, psalms, ActionType.COLOR, ActionColor.COLOR_2, null);

        FoldersListFragment list = openFolders();
        waitFor(() -> text(list.recyclerView).contains("Marked"));
        row(list.recyclerView, "Marked").performClick();
        idle(1000);
        FolderFragment folder = shown(FolderFragment.class);
        waitFor(() -> folder.viewPager.getAdapter() != null);
        // The test takes the tabs to be one per ActionType followed by one per ActionColor; with,
        // say, 3 action types and COLOR_2 at ordinal 1, the COLOR_2 tab is index 4.
        int page = ActionType.values().length + ActionColor.COLOR_2.ordinal();
        folder.pagerTabs.getTabAt(page).select();
        idle(500);
        RecyclerView shown = null;
        // The pager keeps several pages alive, so the COLOR_2 page is found by its "color"
        // argument; if several match, the last one wins.
        for (Fragment f : folder.getChildFragmentManager().getFragments()) {
            if (f.getArguments().getInt("color") == ActionColor.COLOR_2.ordinal()) {
                shown = f.getView().findViewById(R.id.folderPageRecyclerView);
            }
        }
        RecyclerView colourPage = shown;
        waitFor(() -> colourPage.getAdapter() != null && colourPage.getChildCount() > 0);
        String rows = text(colourPage);
        // Two rows: verse 5 with its COLOR_2 highlight and verse 6 with its COLOR_2 span; verse 4,
        // marked COLOR_1, must be absent. ":5\n" matches a reference ending in verse 5 on its own
        // line.
        assertEquals(2, colourPage.getAdapter().getItemCount());
        assertTrue(rows.contains(":5\n") && rows.contains(":6\n"));
        assertFalse(rows.contains(":4\n"));
    }

    @Test
    public void commonNoteIsAddedEditedAndDeleted() {
        NoteDBService notes = DaoServiceFactory.getInstance().getService(NoteDBService.class);
        startMain();
        tap(R.id.menuCommonNotesView);
        NotesListFragment list = shown(NotesListFragment.class);
        // The add dialog has separate title and text fields.
        list.addButton.performClick();
        idle(300);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.titleEditText)).setText("Morning");
        ((EditText) dialog.findViewById(R.id.textEditText)).setText("Read Genesis");
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> text(list.recyclerView).contains("Read Genesis"));

        // Tapping a row reopens the note for editing.
        row(list.recyclerView, "Morning").performClick();
        idle(300);
        dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.textEditText)).setText("Read Exodus");
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> text(list.recyclerView).contains("Read Exodus"));
        // The edit changes the one stored note in place rather than adding a second.
        assertEquals(1, notes.readAll().size());
        assertEquals("Read Exodus", notes.readAll().get(0).getText());

        // A long press asks to delete, and the positive button confirms.
        row(list.recyclerView, "Morning").performLongClick();
        idle(300);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> list.recyclerView.getAdapter().getItemCount() == 0);
        assertTrue(notes.readAll().isEmpty());
    }

    /**
     * On a 12-hour device west of UTC a note from yesterday evening, written after the UTC day
     * began, is dated PM. The zone is as far west as keeps the device on the UTC date.
     */
    @Test
    public void noteFromYesterdayEveningIsDatedPm() {
        Context context = RuntimeEnvironment.getApplication();
        // Forces the 12-hour clock so that the formatted time carries AM or PM.
        Settings.System.putString(context.getContentResolver(), Settings.System.TIME_12_24, "12");
        // Integer division drops the time of day, leaving the start of the current UTC day in
        // milliseconds.
        long utcDay = System.currentTimeMillis() / 86400000L * 86400000L;
        // Whole hours since UTC midnight, clamped to 1..12; at 05:40 UTC this is 5, and GMT-5
        // reads 00:40 on the same date. Before 01:00 UTC the clamp still gives 1.
        long west = Math.min(12, Math.max(1, (System.currentTimeMillis() - utcDay) / 3600000L));
        TimeZone zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("GMT-" + west));
        try {
            // One minute after UTC midnight; in GMT-5 that is 19:01 the evening before, so the
            // text must contain " PM ".
            assertTrue(DateUtil.getInstance().getActionTypeTime(utcDay + 60000L, context).contains(" PM "));
        } finally {
            // The default zone is JVM-wide, so it is restored even when the assertion fails.
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void blankFolderNameIsNotSaved() {
        FoldersListFragment list = openFolders();
        list.addButton.performClick();
        // Folder count before any save is attempted, to compare with afterwards.
        int before = folders.readAllList().size();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        View save = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        idle(100);
        // Save starts disabled for an empty name and stays disabled for a name of spaces only.
        assertFalse(save.isEnabled());
        editText(dialog).setText("   ");
        idle(100);
        assertFalse(save.isEnabled());
        // The click is made anyway, and the folder count must not change.
        save.performClick();
        idle(500);
        assertEquals(before, folders.readAllList().size());
    }

    private FoldersListFragment openFolders() {
        startMain();
        tap(R.id.menuFavoritesView);
        FoldersListFragment list = shown(FoldersListFragment.class);
        // Waits for the adapter so that callers can read rows straight away.
        waitFor(() -> list.recyclerView.getAdapter() != null);
        return list;
    }

    /**
     * Creates the folder and scans all folders for its title; the first match's server id is
     * returned, and no match fails the test.
     */
    private long serverId(String title) {
        folders.saveByResult(title);
        for (Folder folder : folders.readAllList()) {
            if (title.equals(folder.getTitle())) return folder.getServer_id();
        }
        throw new AssertionError(title);
    }

    private RecyclerView reader() {
        PagesFragment pages = shown(PagesFragment.class);
        for (Fragment f : pages.getChildFragmentManager().getFragments()) {
            // Only the page that is visible and has the user-visible hint set counts as the
            // current reader page.
            if (f instanceof PageFragment && f.isVisible() && f.getUserVisibleHint()) {
                return f.getView().findViewById(R.id.pageRecyclerView);
            }
        }
        throw new AssertionError("no reader page");
    }

    /**
     * Only rows currently laid out are searched, and the first row whose text contains the string
     * wins, so a shorter name can match a longer one.
     */
    private static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (text(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
        }
        throw new AssertionError("no row " + text);
    }

    /** Taps the item of the open folder "more" menu that has this title. */
    private void choose(int title) {
        // Popup menus have windows of their own, so every root view of the window manager is
        // searched for a ListView.
        ShadowWindowManagerImpl windows = Shadow.extract(main.getWindowManager());
        for (View root : windows.getViews()) {
            ListView menu = find(root, ListView.class);
            for (int i = 0; menu != null && i < menu.getAdapter().getCount(); i++) {
                if (menu.getAdapter().getItem(i).toString().equals(main.getString(title))) {
                    // No item view is passed; the position doubles as the id.
                    menu.performItemClick(null, i, i);
                    idle(300);
                    return;
                }
            }
        }
        throw new AssertionError("no menu item " + main.getString(title));
    }

    private static EditText editText(Dialog dialog) {
        return find(dialog.getWindow().getDecorView(), EditText.class);
    }

    /**
     * Depth-first: the view itself if it matches, else the first match among its children in
     * order, null when none.
     */
    private static <T extends View> T find(View view, Class<T> cls) {
        if (cls.isInstance(view)) return cls.cast(view);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), cls);
            if (found != null) return found;
        }
        return null;
    }

    private static String text(List<Folder> list) {
        StringBuilder out = new StringBuilder();
        for (Folder folder : list) out.append(folder.getTitle()).append('\n');
        return out.toString();
    }

    /**
     * Each TextView adds its text and a newline in depth-first order; other leaf views add
     * nothing.
     */
    private static String text(View view) {
        if (view instanceof TextView) return ((TextView) view).getText() + "\n";
        StringBuilder out = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            out.append(text(((ViewGroup) view).getChildAt(i)));
        }
        return out.toString();
    }
}
