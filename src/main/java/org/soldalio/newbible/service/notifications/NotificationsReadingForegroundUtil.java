/*
 * Builds the tap intent and shows one reminder notification per plan or verse. The notification id
 * comes from NotificationMode, so it matches the alarm's request code and can be cancelled later
 * from the item id alone. cancelNotificationsBackground reads all plans or all reminded verses on
 * the io scheduler and cancels each one's notification id.
 */
package org.soldalio.newbible.service.notifications;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import io.reactivex.Completable;
import io.reactivex.schedulers.Schedulers;

import easy.bible.read.understand.simple.R;

import org.soldalio.newbible.activity.MainActivity;
import org.soldalio.newbible.dao.model.DailyVerse;
import org.soldalio.newbible.dao.model.Plan;
import org.soldalio.newbible.service.db.DailyVerseDBService;
import org.soldalio.newbible.service.db.DaoServiceFactory;
import org.soldalio.newbible.service.db.PlanDBService;

/**
 * Plan and daily-verse reminder notifications. A tap opens MainActivity with "mode" and "itemId",
 * which shows DailyReadingFragment or DailyVerseFragment at that item.
 */
public abstract class NotificationsReadingForegroundUtil {

    public static void startForeground(Context context, NotificationMode mode, long itemId, String title) {
        Intent iMain = new Intent(context, MainActivity.class);
        iMain.setAction("ACTION.MAIN_ACTION");
        iMain.putExtra("mode", mode.name());
        iMain.putExtra("itemId", itemId);
        // NEW_TASK is needed to start an activity from a receiver's context; SINGLE_TOP hands the
        // intent to a MainActivity already on top instead of stacking a new one.
        iMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        int pendingIntentFlags = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) pendingIntentFlags |= PendingIntent.FLAG_IMMUTABLE;
        int notificationId = mode.getNotificationId(itemId);
        // Using the notification id as request code gives each item its own PendingIntent, so
        // tapping one reminder does not open another item; FLAG_UPDATE_CURRENT rewrites the extras
        // of that item's existing one.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, notificationId, iMain, pendingIntentFlags);

        String message = context.getString(mode == NotificationMode.PLAN
                ? R.string.notification_plan_message : R.string.notification_verse_message);
        BaseForegroundUtil.showNotification(context, "bible_reading_notification_channel", "BibleReading Notifications",
                title, message, notificationId, pendingIntent);
    }

    /**
     * Removes the shown notifications of every plan or every verse; the ids are read off the main
     * thread.
     */
    public static void cancelNotificationsBackground(Context context, NotificationMode mode) {
        Completable.fromAction(() -> {
            if (mode == NotificationMode.PLAN) {
                for (Plan plan : DaoServiceFactory.getInstance().getService(PlanDBService.class).readAll()) {
                    // Each id is computed the same way as in startForeground, so it matches the
                    // notification that was shown.
                    BaseForegroundUtil.cancelNotifications(context, mode.getNotificationId(plan.getId()));
                }
            } else {
                for (DailyVerse verse : DaoServiceFactory.getInstance().getService(DailyVerseDBService.class)
                        .readAllForUpdateNotifications()) {
                    BaseForegroundUtil.cancelNotifications(context, mode.getNotificationId(verse.getId()));
                }
            }
        }).subscribeOn(Schedulers.io()).subscribe(() -> {}, Throwable::printStackTrace);
    }
}
