/*
 * Exercises the database services on the bundled database as the app copies and opens it. The
 * tests read chapters and verses, write highlights, bookmarks and notes, search, save and delete
 * folders and notes, preload pages and rewrite rows. Services come from the DaoServiceFactory
 * singleton, and all writes go through them. reloadInNewSession then reads the file again over a
 * separate read-only connection, which shows the data reached the file and not only a session
 * cache. Verse and chapter numbers refer to the bundled text, so counts such as 31 verses or 6
 * search hits hold only for it.
 */
package org.soldalio.newbible.service.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.annimon.stream.Stream;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.schedulers.TestScheduler;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.soldalio.newbible.dao.model.Folder;
import org.soldalio.newbible.dao.model.Note;
import org.soldalio.newbible.dao.model.Text;
import org.soldalio.newbible.model.ActionType;
import org.soldalio.newbible.model.SearchType;
import org.soldalio.newbible.model.export.TextSync;
import org.soldalio.newbible.util.ColorUtil;

/**
 * The database as the app opens it: BaseApplication runs DaoServiceFactory.init at start.
 */
@RunWith(RobolectricTestRunner.class)
public class DataLayerTest {

    /**
     * A generic lookup, so each test gets the typed service without a cast.
     */
    private static <S extends BaseDBService> S service(Class<S> cls) {
        return DaoServiceFactory.getInstance().getService(cls);
    }

    /** A second session on the file the app's services write to, as a new start opens it. */
    private static Text reloadInNewSession(long textId) {
        // The path comes from the raw database behind the services' own session, so the second
        // connection opens the very file they write.
        String path = ((SQLiteDatabase) service(TextDBService.class).getSession().getDatabase()
                .getRawDatabase()).getPath();
        // The connection is read-only, so the check cannot change what it inspects.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READONLY);
        try {
            // A new DAO session starts with no cached entities, so load reads the row from the
            // file; the finally block closes the connection even when load throws.
            return new CustomDaoMaster(db).newSession().getTextDao().load(textId);
        } finally {
            db.close();
        }
    }

    /** Each test starts on empty app data, so its start is a first one. */
    @Test
    public void firstInitCopiesTheBundledDatabaseAndOpensIt() throws IOException {
        Context context = RuntimeEnvironment.getApplication();
        // The path where the app keeps its working copy of the bundled database.
        File file = context.getDatabasePath(DataBaseOpenHelper.getDbName());
        long assetLength = 0;
        try (InputStream asset = context.getAssets().open(DataBaseOpenHelper.getDbName())) {
            // Counts the asset's bytes in 8 KB reads until read returns no more; a copy of equal
            // length shows the whole file was copied.
            for (int n; (n = asset.read(new byte[8192])) > 0; ) assetLength += n;
        }
        assertEquals(assetLength, file.length());
        ChapterDBService chapters = service(ChapterDBService.class);
        // The bundled data holds 66 rows and 1189 pages, so a truncated or different file changes
        // these numbers.
        assertEquals(66, chapters.readAll().size());
        assertEquals(1189, chapters.getPagesCount());
    }

    @Test
    public void chapterVersesReadBackInOrder() {
        // Arguments 1, 1 ask for the first page; the loop checks its verses come back numbered 1
        // upward with no gap.
        List<Text> verses = service(TextDBService.class)
                .getPageModelsObservable(1, 1).blockingFirst();
        assertEquals(31, verses.size());
        for (int i = 0; i < verses.size(); i++) {
            assertEquals(i + 1, verses.get(i).getPosition().intValue());
        }
        assertTrue(verses.get(0).getText().startsWith("In the beginning God created"));
    }

    @Test
    public void marksWrittenThroughTextServiceSurviveANewSession() {
        TextDBService texts = service(TextDBService.class);
        // Index 15 of the page is the verse at position 16, as the assertion after the reload
        // confirms.
        Text verse = texts.getPageModels(43, 3).get(15);
        // Three marks go on one verse: a colour, a bookmark and a note string. Each is read back
        // separately below, so none may overwrite another.
        verse.setActionType(ColorUtil.ActionColor.COLOR_3, 0);
        verse.setActionType(ActionType.BOOKMARK, 0);
        verse.setActionType("Love of God", 0);
        texts.saveAll(Collections.singletonList(verse));

        Text stored = reloadInNewSession(verse.getId());
        assertEquals(16, stored.getPosition().intValue());
        // The highlight is stored as the colour's ordinal.
        assertEquals(ColorUtil.ActionColor.COLOR_3.ordinal(), stored.getHighlight().intValue());
        assertTrue(stored.isBookmark());
        assertEquals("Love of God", stored.getNote());
        // Once marked, the verse is also listed among the favorites.
        assertTrue(Stream.of(texts.loadAllFavoritesModels()).anyMatch(t -> t.getId().equals(verse.getId())));
    }

    @Test
    public void searchFindsAWordInTwoBooksAndMarksIt() {
        TextDBService texts = service(TextDBService.class);
        // After the word come the scope, whole words off, and a last flag left false.
        List<Text> found = texts.search("Methuselah", SearchType.ALL, false, false);
        // Six hits fall in chapter ids 1 and 13, and each one comes back with the word wrapped in
        // <b> tags.
        assertEquals(6, found.size());
        assertEquals(new HashSet<>(Arrays.asList(1L, 13L)),
                new HashSet<>(Stream.of(found).map(Text::getChapter_id).toList()));
        for (Text text : found) {
            assertTrue(text.getText(), text.getText().contains("<b>Methuselah</b>"));
        }
        // A word that is absent from the text gives an empty list, not null.
        assertTrue(texts.search("computer", SearchType.ALL, false, false).isEmpty());
    }

    /** The whole-words option (the third argument) and a testament filter. */
    @Test
    public void wholeWordSearchFindsAVerseThatBeginsWithTheWord() {
        TextDBService texts = service(TextDBService.class);
        List<Text> found = texts.search("Jesus", SearchType.NT, true, false);
        // A verse that starts with the word still counts as a whole-word match, so the start of
        // the text acts as a word boundary.
        assertTrue(Stream.of(found).anyMatch(t -> "<b>Jesus</b> wept.".equals(t.getText())));
        for (Text text : found) {
            // Every hit under the NT filter has chapter id 40 or more.
            assertTrue(text.getChapter_id() >= 40);
        }
        for (Text text : texts.search("light", SearchType.ALL, true, false)) {
            // The pattern ignores case and spans lines, so it requires only the bold mark around
            // the word somewhere in the verse.
            assertTrue(text.getText(), text.getText().matches("(?is).*<b>light</b>.*"));
        }
    }

    /** A word that stands only in a verse's markup is no match; the mark stays out of the tags. */
    @Test
    public void searchIgnoresMarkupAndMarksOnlyTheVerseText() {
        TextDBService texts = service(TextDBService.class);
        Text verse = texts.getPageModels(1, 1).get(2);
        // The verse at index 2 gets text with an <i> tag that carries a class attribute, so the
        // search must tell markup from words.
        verse.setText("And God said, <i class=\"red\">Let there be light</i>: and there was light.");
        texts.saveAll(Collections.singletonList(verse));

        // "class" occurs only inside the tag, so no verse may match it.
        assertTrue(texts.search("class", SearchType.ALL, false, false).isEmpty());
        Text found = Stream.of(texts.search("light", SearchType.ALL, false, false))
                .filter(t -> t.getId().equals(verse.getId())).findFirst().get();
        // Both occurrences are marked, the one inside the <i> element as well, while the tag and
        // its attribute stay untouched.
        assertEquals("And God said, <i class=\"red\">Let there be <b>light</b></i>: and there was <b>light</b>.",
                found.getText());
    }

    @Test
    public void folderAndNoteSavedAndDeletedThroughTheirServices() {
        FolderDBService folders = service(FolderDBService.class);
        // saveByResult returns an id that readById accepts, so the folder is read back as it was
        // stored.
        Folder folder = folders.readById(folders.saveByResult("Psalms to learn"));
        assertTrue(Stream.of(folders.readAll()).anyMatch(f -> "Psalms to learn".equals(f.getTitle())));
        // a verse bookmarked into the folder loses that mark with the folder
        TextDBService texts = service(TextDBService.class);
        Text verse = texts.getPageModels(19, 23).get(0);
        // Bookmarking with the folder's server id files the verse under that folder, which is what
        // getByFolderId finds.
        verse.setActionType(ActionType.BOOKMARK, folder.getServer_id());
        texts.saveAll(Collections.singletonList(verse));
        assertEquals(1, texts.getByFolderId(folder.getServer_id()).size());

        // The delete observable emits the deleted folder's server id.
        assertEquals(folder.getServer_id().longValue(), (long) folders.deleteFolderObservable(folder).blockingGet());
        assertFalse(Stream.of(folders.readAll()).anyMatch(f -> "Psalms to learn".equals(f.getTitle())));
        // The verse is read from the file, not the session, so this shows the bookmark was cleared
        // on disk.
        assertFalse(reloadInNewSession(verse.getId()).isBookmark());

        NoteDBService notes = service(NoteDBService.class);
        Note note = new Note();
        note.setTitle("Prayer");
        note.setText("Our Father");
        notes.save(note);
        List<Note> stored = notes.readAllObservable().blockingFirst();
        Note saved = Stream.of(stored).filter(n -> "Prayer".equals(n.getTitle())).findFirst().get();
        assertEquals("Our Father", saved.getText());
        notes.delete(saved);
        // After delete, readById returns null rather than throwing.
        assertNull(notes.readById(saved.getId()));
    }

    /** A chapter preloaded after another one keeps its pages when the first load ends late. */
    @Test
    public void latePreloadOfAnEarlierChapterIsNotServedForTheLaterOne() {
        // A scheduler that runs nothing until it is triggered, used to hold back the load of page
        // 1, 1.
        TestScheduler late = new TestScheduler();
        try {
            // The handler picks the scheduler the io scheduler resolves to: the first load gets
            // the held one, and the second runs at once on trampoline.
            RxJavaPlugins.setIoSchedulerHandler(s -> late);
            TextDataService.doLoadPageModels(1, 1);
            RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
            TextDataService.doLoadPageModels(1, 2);
            // The earlier load now ends after the later one; the assertion checks it did not
            // replace the pages loaded for 1, 2.
            late.triggerActions();
        } finally {
            // reset restores the default schedulers even when a step throws, so later tests do not
            // run on the held scheduler.
            RxJavaPlugins.reset();
        }
        List<Text> served = TextDataService.getTextListObservable(1, 2).blockingFirst();
        assertTrue(served.get(0).getText().startsWith("Thus the heavens and the earth were finished"));
    }

    /** A sync or backup rewrite that fails part way keeps the rows it replaces and says so. */
    @Test
    public void failedRewriteKeepsTheOldNotesAndMarks() {
        NoteDBService notes = service(NoteDBService.class);
        Note note = new Note();
        note.setText("Kept");
        notes.save(note);
        // The null element makes the rewrite fail part way through, and the note saved before must
        // still be there afterwards.
        assertThrows(RuntimeException.class, () -> notes.rewrite(Arrays.asList(new Note(), null)));
        assertTrue(Stream.of(notes.readAllList()).anyMatch(n -> "Kept".equals(n.getText())));

        TextDBService texts = service(TextDBService.class);
        Text verse = texts.getPageModels(19, 23).get(0);
        verse.setActionType(ActionType.BOOKMARK, 0);
        texts.saveAll(Collections.singletonList(verse));
        // The same holds for verse marks: after the failed rewrite, the bookmark must still be
        // stored in the file.
        assertThrows(RuntimeException.class, () -> texts.rewrite(Arrays.asList(new TextSync(verse), null)));
        assertTrue(reloadInNewSession(verse.getId()).isBookmark());
    }
}
