/*
 * Reads the mode and item id that NotificationService put into the alarm intent and loads the item
 * again. Only then does it show the notification and reschedule through NotificationDataService.
 */
package org.soldalio.newbible.service.notifications;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import org.soldalio.newbible.dao.model.DailyVerse;
import org.soldalio.newbible.dao.model.Plan;
import org.soldalio.newbible.service.db.DailyVerseDBService;
import org.soldalio.newbible.service.db.DaoServiceFactory;
import org.soldalio.newbible.service.db.PlanDBService;

/**
 * Reached by a reminder alarm: posts the plan's or verse's notification if its reminder is still
 * on, and sets the next day's alarm.
 */
public class NotificationReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String modeName = intent.getStringExtra("mode");
        // The name must match a NotificationMode constant, as getAlarmIntent writes it with
        // name().
        if (modeName == null) return;
        NotificationMode mode = NotificationMode.valueOf(modeName);
        long itemId = intent.getLongExtra("itemId", 0);

        if (mode == NotificationMode.PLAN) {
            Plan plan = DaoServiceFactory.getInstance().getService(PlanDBService.class).readById(itemId);
            // The item is read again because its reminder may have been turned off or the plan
            // stopped since the alarm was set; returning here also leaves no next alarm.
            if (plan == null || !plan.isStarted() || !plan.isNotify()) return;
            NotificationsReadingForegroundUtil.startForeground(context, mode, itemId, plan.getTitle());
            // Rescheduling right after the alarm fired: getNextTime finds today's time already
            // passed and picks the same time tomorrow.
            NotificationDataService.getInstance().addOrUpdatePlan(plan, context);
        } else {
            DailyVerse verse = DaoServiceFactory.getInstance().getService(DailyVerseDBService.class).readById(itemId);
            if (verse == null || !verse.isNotify()) return;
            NotificationsReadingForegroundUtil.startForeground(context, mode, itemId, verse.getTitle());
            NotificationDataService.getInstance().addOrUpdateVerse(verse, context);
        }
    }
}
