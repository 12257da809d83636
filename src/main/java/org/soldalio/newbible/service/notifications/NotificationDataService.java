/*
 * Maps a plan's or daily verse's settings to NotificationService alarm calls. addOrUpdate sets the
 * alarm when the reminder applies and otherwise cancels it, so calling it after any change leaves
 * the alarm matching the settings. setNewPlans applies the same rule to a whole plan list with the
 * application context.
 */
package org.soldalio.newbible.service.notifications;

import android.content.Context;

import java.util.List;

import org.soldalio.newbible.BaseApplication;
import org.soldalio.newbible.dao.model.DailyVerse;
import org.soldalio.newbible.dao.model.Plan;

/**
 * Keeps the reminder alarms in step with the plans' and daily verses' notify settings: an item
 * with its reminder on gets an alarm at its next notify time, any other loses its alarm.
 */
public class NotificationDataService {

    public static NotificationDataService getInstance() {
        return SingletonHelper.INSTANCE;
    }

    private NotificationDataService() {
    }

    /**
     * Only a started plan is reminded of.
     */
    public void addOrUpdatePlan(Plan plan, Context context) {
        // A plan with notify on but not started falls through to removal, so any old alarm it had
        // is cancelled too.
        if (plan.isStarted() && plan.isNotify()) {
            NotificationService.setAlarm(context, NotificationMode.PLAN, plan.getId(), plan.getNotifyTime());
        } else {
            removePlan(plan.getId(), context);
        }
    }

    public void removePlan(long planId, Context context) {
        NotificationService.cancelAlarm(context, NotificationMode.PLAN, planId);
    }

    public void addOrUpdateVerse(DailyVerse verse, Context context) {
        if (verse.isNotify()) {
            NotificationService.setAlarm(context, NotificationMode.VERSE, verse.getId(), verse.getNotifyTime());
        } else {
            removeVerse(verse.getId(), context);
        }
    }

    public void removeVerse(long verseId, Context context) {
        NotificationService.cancelAlarm(context, NotificationMode.VERSE, verseId);
    }

    /**
     * After a sync changed the plans.
     */
    public void setNewPlans(List<Plan> plans) {
        for (Plan plan : plans) {
            // Uses the application context, since the caller passes none.
            addOrUpdatePlan(plan, BaseApplication.getContext());
        }
    }

    /**
     * Holder class: INSTANCE is created on the first getInstance call.
     */
    private static class SingletonHelper {
        private static final NotificationDataService INSTANCE = new NotificationDataService();
    }
}
