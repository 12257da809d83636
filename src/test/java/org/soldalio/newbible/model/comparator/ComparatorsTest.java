/*
 * Checks the order in which the database services return plans, plan days, daily verses, folders
 * and notes, on the database the app's DaoServiceFactory singleton opens under Robolectric. Each
 * test takes its services from the shared factory, changes a few rows through them and reads the
 * whole list back. The assertions therefore cover both the save path and the sort the service
 * applies. Ids and counts such as plans 1 and 2, four daily verses and a 30-day plan come from the
 * bundled data, so the expected lists hold only for that data set.
 */
package org.soldalio.newbible.model.comparator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.annimon.stream.Stream;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.soldalio.newbible.PlanModeUtil;
import org.soldalio.newbible.dao.model.DailyVerse;
import org.soldalio.newbible.dao.model.Folder;
import org.soldalio.newbible.dao.model.Note;
import org.soldalio.newbible.dao.model.Plan;
import org.soldalio.newbible.dao.model.PlanChapterDay;
import org.soldalio.newbible.dao.model.PlanDay;
import org.soldalio.newbible.model.FolderViewModel;
import org.soldalio.newbible.model.PlanMode;
import org.soldalio.newbible.service.db.DaoServiceFactory;
import org.soldalio.newbible.service.db.DailyVerseDBService;
import org.soldalio.newbible.service.db.FolderDBService;
import org.soldalio.newbible.service.db.NoteDBService;
import org.soldalio.newbible.service.db.PlanChapterDayDBService;
import org.soldalio.newbible.service.db.PlanDBService;

/**
 * The orders the lists show, as the services hand them to the screens.
 */
@RunWith(RobolectricTestRunner.class)
public class ComparatorsTest {

    /**
     * The singleton factory; each test asks it for the service it needs rather than building one.
     */
    private final DaoServiceFactory factory = DaoServiceFactory.getInstance();

    @Test
    public void startedPlanComesFirstWithItsDaysInOrder() {
        PlanDBService plans = factory.getService(PlanDBService.class);
        // Index 4 of the mode list is used; the 30 days checked below are what plan 2 gets once
        // started in this mode.
        PlanMode mode = PlanModeUtil.getPlansMode().get(4);
        // With 3 as the first argument, the loop below expects exactly days 1 and 2 (indices 0 and
        // 1) to be marked read.
        plans.startPlan(3, plans.getPlanById(2, false), mode);

        List<Plan> list = plans.readAllModels();
        // The started plan 2 sorts ahead of plan 1 although its id is larger, so the order is not
        // by id alone.
        assertEquals(Arrays.asList(2L, 1L), Stream.of(list).map(Plan::getId).toList());
        List<PlanDay> days = list.get(0).getPlanDays();
        assertEquals(30, days.size());
        for (int i = 0; i < days.size(); i++) {
            // Days come back sorted by day number, 1 to 30, and each one carries a chapter days
            // list that is not null.
            assertEquals(i + 1, days.get(i).getDay().intValue());
            assertEquals(i < 2, days.get(i).isReaded());
            assertNotNull(days.get(i).getPlanChapterDays());
        }
    }

    /** Every mode a plan lists is known, and its chapter days run from day 1 to its day count. */
    @Test
    public void planModesMatchTheirChapterDays() {
        PlanChapterDayDBService chapterDays = factory.getService(PlanChapterDayDBService.class);
        for (Plan plan : factory.getService(PlanDBService.class).readAllModels()) {
            for (PlanMode mode : plan.getPlanModes()) {
                // A mode's display name is its day count followed by " days", so 30 gives "30
                // days".
                assertEquals(mode.getDayCount() + " days", mode.getNameString());
                // The map holds one key per day, so a mode of N days must give N keys, 1 and N
                // among them; a missing or extra day fails here.
                Map<Integer, List<PlanChapterDay>> days =
                        chapterDays.createPlanChapterDaysMap(plan.getId(), mode.getId());
                assertEquals(mode.getDayCount(), days.size());
                assertTrue(days.containsKey(1) && days.containsKey(mode.getDayCount()));
            }
        }
    }

    @Test
    public void dailyVersesFollowTheirOrderValue() {
        DailyVerseDBService verses = factory.getService(DailyVerseDBService.class);
        DailyVerse last = verses.readById(4);
        // Giving verse 4 the order value 0 moves it ahead of verses 1 to 3, which shows readAll
        // sorts by order value and not by id.
        last.setOrder_val(0);
        verses.save(last);

        List<DailyVerse> list = verses.readAll();
        assertEquals(Arrays.asList(4L, 1L, 2L, 3L), Stream.of(list).map(DailyVerse::getId).toList());
    }

    /** The default folder first, then pinned folders, then the rest, each by name whatever the case. */
    @Test
    public void foldersListDefaultThenPinnedThenOthersByName() {
        FolderDBService folders = factory.getService(FolderDBService.class);
        // Folders saved by title alone land among the pinned ones, as the expected order puts them
        // ahead of the unpinned "aardvark".
        folders.saveByResult("beta");
        folders.saveByResult("Alpha");
        Folder unpinned = new Folder();
        unpinned.setTitle("aardvark");
        // If the fix flag were not cleared, "aardvark" would sort by name ahead of "Alpha" and
        // "beta" among the pinned folders.
        unpinned.setFix(false);
        folders.saveByResult(unpinned);

        // blockingFirst takes the first list the observable emits, and that list already holds the
        // three saves above.
        List<FolderViewModel> list = folders.getModelsObservable().blockingFirst();
        // The default folder heads the list, so the name check skips it.
        assertTrue(list.get(0).isDefaultFolder());
        assertEquals(Arrays.asList("Alpha", "beta", "aardvark"),
                Stream.of(list).skip(1).map(model -> model.getFolder().getTitle()).toList());
    }

    @Test
    public void notesListNewestFirst() throws InterruptedException {
        NoteDBService notes = factory.getService(NoteDBService.class);
        for (String title : new String[]{"first", "second", "third"}) {
            Note note = new Note();
            note.setTitle(title);
            notes.save(note);
            // The pause keeps the three saves apart in time, so a newest-first order has no equal
            // keys to break.
            Thread.sleep(5);
        }
        List<Note> list = notes.readAllObservable().blockingFirst();
        // This is the reverse of the save order: the last note saved comes first.
        assertEquals(Arrays.asList("third", "second", "first"), Stream.of(list).map(Note::getTitle).toList());
    }
}
