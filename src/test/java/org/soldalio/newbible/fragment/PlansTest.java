/*
 * Exercises the reading plans screen through its list of two bundled plans, checking both the rows
 * shown and the plan records read from PlanDBService. Before each test the activity starts and the
 * plans list opens; after each, the activity closes and any started plan is stopped. A started
 * plan moves to the top row, which then shows a progress text such as "1 / 30 days" and a day
 * pager. A plan not started shows its mode buttons. Helpers open the New Testament start dialog,
 * press a dialog's positive button and find rows, day pages and texts.
 */
package org.soldalio.newbible.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import easy.bible.read.understand.simple.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import io.reactivex.plugins.RxJavaPlugins;
import org.robolectric.shadows.ShadowDialog;
import org.soldalio.newbible.AppTestBase;
import org.soldalio.newbible.dao.model.Plan;
import org.soldalio.newbible.dao.model.PlanChapterDay;
import org.soldalio.newbible.dao.model.PlanDay;
import org.soldalio.newbible.service.db.DaoServiceFactory;
import org.soldalio.newbible.service.db.PlanChapterDayDBService;
import org.soldalio.newbible.service.db.PlanDBService;

/**
 * Reading plans, opened from the drawer menu: the bundled plans (1 "The whole Bible", modes 365 and
 * 180 days; 2 "The New Testament", modes 90 and 30 days), starting one, reading a day, its reminder.
 */
public class PlansTest extends AppTestBase {

    /**
     * Plan id of the New Testament, and the mode id the tests expect once its 30 day mode is
     * started.
     */
    private static final long NT_PLAN = 2;
    private static final int NT_30_DAYS = 4;

    private RecyclerView list;
    private PlanDBService plans;

    @Before
    public void openPlans() {
        startMain();
        tap(R.id.menuReadingPlanView);
        list = shown(DailyReadingFragment.class).getView().findViewById(R.id.recyclerView);
        // Waits for both plans to be listed; the extra idle lets the rows finish their layout.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        idle(1000);
        plans = DaoServiceFactory.getInstance().getService(PlanDBService.class);
    }

    /**
     * The screen is closed, so that it leaves the action listeners, and the plans are stopped: the
     * database services stay cached in this JVM, so the next test would see this one's database.
     */
    @After
    public void close() {
        closeMain();
        for (Plan plan : plans.readAllModels()) {
            if (plan.isStarted()) plans.stopPlan(plan.getId());
        }
    }

    @Test
    public void notStartedPlanShowsItsModesToStartIn() {
        // With no plan started the New Testament is the second row.
        View row = list.getChildAt(1);
        assertEquals("The New Testament", text(row, R.id.titleTextView));
        View modes = row.findViewById(R.id.modeLevel1LinearLayout);
        assertEquals(View.VISIBLE, modes.getVisibility());
        assertEquals("90 days", text(((ViewGroup) modes).getChildAt(0), R.id.modeText));
        assertEquals("30 days", text(((ViewGroup) modes).getChildAt(1), R.id.modeText));
        // A third mode slot exists, but its button is invisible.
        assertEquals(View.INVISIBLE, ((ViewGroup) modes).getChildAt(2).findViewById(R.id.modeButton).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.modeLevel2LinearLayout).getVisibility());
    }

    @Test
    public void startingAPlanMakesItsDaysFromTheChapterRows() {
        // Mode index 1 is the 30 day button.
        AlertDialog dialog = openStartDialog(1);
        // The preview lists day 1's chapters of the 30 day mode: Matthew 1 to 9.
        ViewGroup preview = dialog.findViewById(R.id.chaptersFlowLayout);
        waitFor(() -> preview.getChildCount() > 0);
        // Chapter names in the preview end with a comma.
        assertEquals("Matthew 1,", ((TextView) preview.getChildAt(0)).getText().toString());
        // the dialog's models: one per day, not one per chapter row
        assertEquals(30, plans.getDaysStartPlanObservable(NT_PLAN, NT_30_DAYS).blockingFirst().size());
        ((NumberPicker) dialog.findViewById(R.id.dayPicker)).setValue(3);
        pressDone(dialog);
        waitFor(() -> plans.readById(NT_PLAN).isStarted());
        idle(1000);

        Plan plan = plans.getPlanById(NT_PLAN, false);
        assertEquals(NT_30_DAYS, (int) plan.getMode_id());
        List<PlanChapterDay> rows = DaoServiceFactory.getInstance().getService(PlanChapterDayDBService.class)
                .readByPlanIdAndModeId(NT_PLAN, NT_30_DAYS);
        assertEquals(30, plan.getPlanDays().size());
        int chapters = 0;
        for (PlanDay day : plan.getPlanDays()) {
            // Days are numbered from 1 in list order.
            assertEquals(plan.getPlanDays().indexOf(day) + 1, (int) day.getDay());
            assertEquals(day.getDay() < 3, day.isReaded());
            for (PlanChapterDay chapter : day.getPlanChapterDays()) {
                assertEquals(day.getDay(), chapter.getDay());
                chapters++;
            }
        }
        // Every chapter row of the mode lands in exactly one day, under that day's number.
        assertEquals(rows.size(), chapters);
        // The started plan moves to the top, on the day it was started at.
        assertEquals("2 / 30 days", text(startedRow(), R.id.progressTextView));
        assertEquals(2, pager(startedRow()).getCurrentItem());
    }

    @Test
    public void checkingADayMarksItsChaptersReadAndMovesProgressOn() {
        startNewTestament30Days();
        View row = list.getChildAt(0);
        // Checking the top row's box must mark day 1 read and every one of its chapters viewed.
        row.findViewById(R.id.completeAllCheckBox).performClick();
        waitFor(() -> plans.getPlanById(NT_PLAN, false).getPlanDays().get(0).isReaded());

        PlanDay day1 = plans.getPlanById(NT_PLAN, false).getPlanDays().get(0);
        for (PlanChapterDay chapter : day1.getPlanChapterDays()) {
            assertTrue(chapter.isViewed());
        }
        assertEquals("1 / 30 days", text(row, R.id.progressTextView));
        idle(1500);
        // After the idle the day pager has moved on to index 1, day 2.
        assertEquals(1, pager(row).getCurrentItem());
    }

    @Test
    public void aDayWhoseChaptersWereAllOpenedIsDone() {
        startNewTestament30Days();
        PlanDay day1 = plans.getPlanById(NT_PLAN, false).getPlanDays().get(0);
        int chapters = day1.getPlanChapterDays().size();
        // The reader replaces the plans screen after each chapter tap, so the screen is reopened
        // and the list field renewed every time.
        for (int i = 0; i < chapters; i++) {
            tap(R.id.menuReadingPlanView);
            list = shown(DailyReadingFragment.class).getView().findViewById(R.id.recyclerView);
            ViewGroup buttons = dayPage(startedRow(), 1).findViewById(R.id.chaptersFlowLayout);
            // Taps chapter i of day 1; the reader must then be shown.
            buttons.getChildAt(i).performClick();
            idle(1000);
            assertTrue(shown(PagesFragment.class) != null);
        }
        tap(R.id.menuReadingPlanView);
        list = shown(DailyReadingFragment.class).getView().findViewById(R.id.recyclerView);
        // Opening every chapter of day 1 must mark the day read and move the progress to one day.
        waitFor(() -> plans.getPlanById(NT_PLAN, false).getPlanDays().get(0).isReaded());
        assertEquals("1 / 30 days", text(startedRow(), R.id.progressTextView));
    }

    @Test
    public void reminderTimeSetInTheDialogIsStoredForThePlan() {
        startNewTestament30Days();
        list.getChildAt(0).findViewById(R.id.notificationView).performClick();
        idle(500);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ViewGroup time = dialog.findViewById(R.id.inputTimeView);
        ((NumberPicker) time.getChildAt(0)).setValue(7);
        ((NumberPicker) time.getChildAt(time.getChildCount() - 1)).setValue(30);
        pressDone(dialog);

        Plan plan = plans.readById(NT_PLAN);
        assertTrue(plan.isNotify());
        // Stored as milliseconds from midnight: 7 h 30 min is 450 minutes, 27,000,000 ms.
        assertEquals(TimeUnit.MINUTES.toMillis(7 * 60 + 30), plan.getNotifyTime());
    }

    @Test
    public void aPlanMissingFromTheDatabaseOpensAnEmptyScreen() {
        List<Throwable> unhandled = new ArrayList<>();
        // Errors Rx cannot deliver go into the list instead of the default handler, so the test
        // can require none; the handler is reset in finally.
        RxJavaPlugins.setErrorHandler(unhandled::add);
        try {
            Bundle args = new Bundle();
            // The test's assumption is that no plan has id 99.
            args.putLong("planId", 99);
            main.openFragment(PlanFragment.class, true, args);
            idle(1000);
            waitFor(() -> shown(PlanFragment.class) != null);
            idle(1000);
            assertTrue(unhandled.isEmpty());
        } finally {
            RxJavaPlugins.setErrorHandler(null);
        }
    }

    /** Taps the given mode button of the New Testament plan and returns the start dialog. */
    private AlertDialog openStartDialog(int modeIndex) {
        ViewGroup modes = list.getChildAt(1).findViewById(R.id.modeLevel1LinearLayout);
        modes.getChildAt(modeIndex).findViewById(R.id.modeButton).performClick();
        idle(500);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The button must open a showing dialog before it is cast and returned.
        assertTrue(dialog.isShowing());
        return (AlertDialog) dialog;
    }

    private void startNewTestament30Days() {
        pressDone(openStartDialog(1));
        // A newly started plan shows no days read.
        assertEquals("0 / 30 days", text(startedRow(), R.id.progressTextView));
    }

    /** The first row of the list, once it shows a started plan. */
    private View startedRow() {
        // Waits until the top row is rebound as a started plan, the only kind with a progress
        // text.
        waitFor(() -> list.getChildAt(0) != null && list.getChildAt(0).findViewById(R.id.progressTextView) != null);
        return list.getChildAt(0);
    }

    private static void pressDone(AlertDialog dialog) {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(500);
    }

    private static ViewPager pager(View row) {
        return row.findViewById(R.id.dayViewPager);
    }

    /** The page of the given day in a started plan's day pager. */
    private static View dayPage(View row, int day) {
        ViewPager pager = pager(row);
        for (int i = 0; i < pager.getChildCount(); i++) {
            // Pages are matched by a day text starting "Day <n>,"; only pages the pager has
            // created can be found.
            if (text(pager.getChildAt(i), R.id.dayTextView).startsWith("Day " + day + ",")) return pager.getChildAt(i);
        }
        throw new AssertionError("no page of day " + day);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
