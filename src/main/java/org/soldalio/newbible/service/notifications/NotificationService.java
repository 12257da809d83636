/*
 * Turns a notify time into an exact wake-up alarm whose PendingIntent targets
 * NotificationReceiver, with the mode and item id as extras. It cancels an alarm by rebuilding the
 * same PendingIntent. checkAsyncNotifications walks every plan and daily verse on the io scheduler
 * and hands each to NotificationDataService, which chooses between setAlarm and cancelAlarm.
 */
package org.soldalio.newbible.service.notifications;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import io.reactivex.Completable;
import io.reactivex.schedulers.Schedulers;

import java.util.Calendar;

import org.soldalio.newbible.dao.model.DailyVerse;
import org.soldalio.newbible.service.db.DailyVerseDBService;
import org.soldalio.newbible.service.db.DaoServiceFactory;
import org.soldalio.newbible.service.db.PlanDBService;
import org.soldalio.newbible.util.AlarmUtils;

/**
 * Reminder alarms. Each reminded plan or verse has one exact alarm at its next notify time (a time
 * of day in milliseconds); NotificationReceiver posts the notification and sets the next day's.
 */
public abstract class NotificationService {

    /**
     * Sets or cancels every item's alarm from the database, off the main thread.
     */
    public static void checkAsyncNotifications(Context context) {
        // Only the application context goes into the background job, so a passed activity is not
        // held while the job runs.
        final Context appContext = context.getApplicationContext();
        Completable.fromAction(() -> {
            NotificationDataService.getInstance().setNewPlans(
                    DaoServiceFactory.getInstance().getService(PlanDBService.class).readAll());
            for (DailyVerse verse : DaoServiceFactory.getInstance().getService(DailyVerseDBService.class)
                    .readAllForUpdateNotifications()) {
                NotificationDataService.getInstance().addOrUpdateVerse(verse, appContext);
            }
        }).subscribeOn(Schedulers.io()).subscribe(() -> {}, Throwable::printStackTrace);
    }

    /**
     * Without the exact-alarm permission nothing is set; MainActivity sets the alarms once it is
     * granted.
     */
    static void setAlarm(Context context, NotificationMode mode, long itemId, long notifyTime) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager == null || !AlarmUtils.canScheduleExactAlarms(context)) return;
        long time = getNextTime(notifyTime, System.currentTimeMillis());
        // From API 23 setExactAndAllowWhileIdle is used so the alarm still fires while the device
        // is idle; older versions use setExact.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, time, getAlarmIntent(context, mode, itemId));
        } else {
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, time, getAlarmIntent(context, mode, itemId));
        }
    }

    static void cancelAlarm(Context context, NotificationMode mode, long itemId) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // The rebuilt PendingIntent matches the scheduled one by receiver and request code, which
        // is all AlarmManager.cancel needs; cancelling the PendingIntent itself then removes it as
        // well.
        PendingIntent pendingIntent = getAlarmIntent(context, mode, itemId);
        if (alarmManager != null) alarmManager.cancel(pendingIntent);
        pendingIntent.cancel();
    }

    /**
     * The first moment after now at the notify time's hour and minute, local time.
     */
    static long getNextTime(long notifyTime, long now) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(now);
        // notifyTime is milliseconds from midnight. For example, 27,000,000 gives hour 7 and
        // minute 450 % 60 = 30, so 07:30; any seconds in the notify time are dropped.
        calendar.set(Calendar.HOUR_OF_DAY, (int) (notifyTime / (60 * 60 * 1000)));
        calendar.set(Calendar.MINUTE, (int) (notifyTime / (60 * 1000) % 60));
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        // A time at or before now moves to the next day. With now at 08:00 and notify at 07:30 the
        // alarm is tomorrow 07:30, so the receiver's rescheduling never picks the moment that just
        // fired.
        if (calendar.getTimeInMillis() <= now) calendar.add(Calendar.DAY_OF_MONTH, 1);
        return calendar.getTimeInMillis();
    }

    private static PendingIntent getAlarmIntent(Context context, NotificationMode mode, long itemId) {
        Intent intent = new Intent(context, NotificationReceiver.class);
        intent.putExtra("mode", mode.name());
        intent.putExtra("itemId", itemId);
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) flags |= PendingIntent.FLAG_IMMUTABLE;
        // Extras do not count when PendingIntents are matched, so the per-item request code keeps
        // each item's alarm separate; FLAG_UPDATE_CURRENT refreshes the extras of an existing one.
        return PendingIntent.getBroadcast(context, mode.getNotificationId(itemId), intent, flags);
    }
}
