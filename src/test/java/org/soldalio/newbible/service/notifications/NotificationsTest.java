/*
 * Runs the app's MainActivity under Robolectric through the AppTestBase helpers (startMain, tap,
 * idle, waitFor, shown and the main field) and checks the alarms and background work its reminders
 * produce. A plan reminder is set by tapping through the reading plans list and its dialogs. The
 * shadow AlarmManager then fires it, and the posted notification's intent starts a new activity
 * that must show the plan. Verse reminders are switched on and off in the edit screen. The start's
 * non-usage reminder is looked up in WorkManager by its unique name. Alarms are told apart by the
 * "mode" and "itemId" extras of their intents.
 */
package org.soldalio.newbible.service.notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.startup.InitializationProvider;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import easy.bible.read.understand.simple.R;

import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowDialog;
import org.soldalio.newbible.AppTestBase;
import org.soldalio.newbible.activity.MainActivity;
import org.soldalio.newbible.fragment.DailyReadingFragment;
import org.soldalio.newbible.fragment.DailyVerseFragment;
import org.soldalio.newbible.fragment.EditDailyVerseFragment;
import org.soldalio.newbible.util.Settings;

/**
 * Reminders set from the reading plans and daily verses screens, the notification an alarm posts,
 * and the non-usage reminder of each start. Exact alarms are allowed, as MainActivity needs them.
 */
public class NotificationsTest extends AppTestBase {

    @Before
    public void allowExactAlarms() {
        // This is set before each test, ahead of any activity start.
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        // What the manifest's InitializationProvider does at process start (Robolectric starts no
        // content providers): it initialises WorkManager.
        Robolectric.setupContentProvider(InitializationProvider.class);
    }

    @Test
    public void planReminderAlarmPostsTheNotificationThatOpensThePlan() {
        ScheduledAlarm alarm = remindFirstPlan();
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.triggerAtTime);
        // The dialog's default of 9:00 puts the alarm at 9 o'clock today or tomorrow, so it lies
        // after now and at most a day ahead.
        assertEquals(9, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(0, at.get(Calendar.MINUTE));
        long wait = alarm.triggerAtTime - System.currentTimeMillis();
        assertTrue(wait > 0 && wait <= TimeUnit.DAYS.toMillis(1));

        // Firing runs the alarm's operation, and the idle lets the resulting work reach the
        // notification manager.
        shadowOf(alarms()).fireAlarm(alarm);
        idle(500);
        Notification notification = null;
        // The notification is picked by its title because the manager may hold more than one.
        for (Notification posted : shadowOf(notifications()).getAllNotifications()) {
            if ("The whole Bible".equals(posted.extras.getString(Notification.EXTRA_TITLE))) notification = posted;
        }
        assertNotNull(notification);
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        // The saved intent of the content PendingIntent starts a new MainActivity, as tapping the
        // notification would.
        ActivityController<MainActivity> opened = Robolectric.buildActivity(MainActivity.class, open).setup();
        // main is the field the base helpers read, so shown() below looks in this new activity.
        main = opened.get();
        idle(2000);
        DailyReadingFragment plans = shown(DailyReadingFragment.class);
        // The activity is torn down before the check, so it ends whatever the check gives.
        opened.pause().stop().destroy();
        // The plan screen opened with id 1 in its arguments, the plan the alarm was set for.
        assertEquals(1L, plans.requireArguments().getLong("paramId"));
    }

    @Test
    public void verseReminderTurnedOffLosesItsAlarm() {
        startMain();
        editFirstDailyVerse();
        // Turning the switch on raises a dialog, which is accepted here; turning it off below
        // raises none.
        tapIn(EditDailyVerseFragment.class, R.id.notifySwitchCompat);
        tapDialog(DialogInterface.BUTTON_POSITIVE);
        tapIn(EditDailyVerseFragment.class, R.id.saveButton);
        assertNotNull(alarmOf(NotificationMode.VERSE));

        editFirstDailyVerse();
        tapIn(EditDailyVerseFragment.class, R.id.notifySwitchCompat);
        tapIn(EditDailyVerseFragment.class, R.id.saveButton);
        // Saving with the switch off cancels the pending alarm, so no VERSE alarm for item 1
        // remains.
        assertEquals(null, alarmOf(NotificationMode.VERSE));
    }

    /** The reminder waits for days of non-use: it is pending, not run, once the start is done. */
    @Test
    public void startSchedulesTheNonUsageReminder() throws Exception {
        WorkManager work = WorkManager.getInstance(RuntimeEnvironment.getApplication());
        // A new process: WorkManager and Settings outlive each test's app in this JVM, so drop
        // what an earlier start enqueued, and show the splash, whose end runs the start's checks.
        work.cancelUniqueWork("non_usage_notification").getResult().get();
        Settings.getInstance().setShowSplash(true);
        startMain();
        // The state is checked again after another second of idle, so the work must be waiting
        // rather than running at once.
        waitFor(() -> state(work) == WorkInfo.State.ENQUEUED);
        idle(1000);
        assertEquals(WorkInfo.State.ENQUEUED, state(work));
    }

    /** Starts the first plan from its first mode and turns its reminder on, at the dialog's 9:00. */
    private ScheduledAlarm remindFirstPlan() {
        startMain();
        tap(R.id.menuReadingPlanView);
        // waitFor repeats the check until the list has laid out its first row.
        waitFor(() -> row(DailyReadingFragment.class, 0) != null);
        // modeButton opens the mode dialog, and its positive button starts the plan in the first
        // mode.
        row(DailyReadingFragment.class, 0).findViewById(R.id.modeButton).performClick();
        idle(500);
        tapDialog(DialogInterface.BUTTON_POSITIVE);
        // The notification view appears on the row only once the plan has started.
        waitFor(() -> row(DailyReadingFragment.class, 0).findViewById(R.id.notificationView) != null);
        row(DailyReadingFragment.class, 0).findViewById(R.id.notificationView).performClick();
        idle(500);
        tapDialog(DialogInterface.BUTTON_POSITIVE);
        ScheduledAlarm alarm = alarmOf(NotificationMode.PLAN);
        assertNotNull(alarm);
        return alarm;
    }

    private void editFirstDailyVerse() {
        tap(R.id.menuDailyVerseView);
        waitFor(() -> row(DailyVerseFragment.class, 0) != null);
        row(DailyVerseFragment.class, 0).findViewById(R.id.editView).performClick();
        waitFor(() -> row(EditDailyVerseFragment.class, 0) != null);
    }

    /**
     * Returns null when the screen is not shown or the list has no child at that index, which lets
     * waitFor poll it.
     */
    private View row(Class<? extends Fragment> screen, int index) {
        Fragment fragment = shown(screen);
        if (fragment == null) return null;
        RecyclerView list = fragment.requireView().findViewById(R.id.recyclerView);
        // getChildAt counts laid-out child views, not adapter positions, so index 0 is the first
        // visible row.
        return list.getChildAt(index);
    }

    private void tapIn(Class<? extends Fragment> screen, int viewId) {
        shown(screen).requireView().findViewById(viewId).performClick();
        idle(1000);
    }

    /**
     * Clicks a button of the latest dialog shown, then idles so the button's handler runs.
     */
    private void tapDialog(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        idle(1000);
    }

    /** The alarm of the first plan or verse (id 1), or null. */
    private ScheduledAlarm alarmOf(NotificationMode mode) {
        for (ScheduledAlarm alarm : shadowOf(alarms()).getScheduledAlarms()) {
            Intent intent = shadowOf(alarm.operation).getSavedIntent();
            // Matches the extras the app puts on the alarm intent. 0 is the default when itemId is
            // absent, so only item 1 counts.
            if (mode.name().equals(intent.getStringExtra("mode")) && intent.getLongExtra("itemId", 0) == 1) return alarm;
        }
        return null;
    }

    private static WorkInfo.State state(WorkManager work) {
        try {
            List<WorkInfo> infos = work.getWorkInfosForUniqueWork("non_usage_notification").get();
            // Returns null when the unique name has no work or more than one entry, so waitFor
            // keeps polling.
            return infos.size() == 1 ? infos.get(0).getState() : null;
        } catch (Exception e) {
            // Wraps the future's checked exceptions, so the lambda passed to waitFor can call this
            // method.
            throw new AssertionError(e);
        }
    }

    private AlarmManager alarms() {
        return (AlarmManager) main.getSystemService(Context.ALARM_SERVICE);
    }

    private NotificationManager notifications() {
        return (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
    }
}
