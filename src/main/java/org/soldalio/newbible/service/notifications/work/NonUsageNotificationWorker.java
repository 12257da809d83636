/*
 * Schedules a one-time WorkManager job under a fixed unique name; when the job runs, it shows the
 * non-usage reminder.
 */
package org.soldalio.newbible.service.notifications.work;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import java.util.concurrent.TimeUnit;

import org.soldalio.newbible.service.notifications.NonUsageNotificationsForegroundUtil;

/**
 * The reminder shown when the app has not been used for NON_USAGE_DAYS days.
 */
public class NonUsageNotificationWorker extends Worker {

    private static final String WORK_NAME = "non_usage_notification";
    private static final long NON_USAGE_DAYS = 3;

    public NonUsageNotificationWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    /**
     * Replaces the pending reminder, so every start of the app moves it NON_USAGE_DAYS ahead.
     */
    public static void runAlarm(Context context) {
        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(NonUsageNotificationWorker.class)
                .setInitialDelay(NON_USAGE_DAYS, TimeUnit.DAYS)
                .build();
        // REPLACE drops the pending job of the same name: a call on day 0 and another on day 2
        // leave one job, due on day 5.
        WorkManager.getInstance(context).enqueueUniqueWork(WORK_NAME, ExistingWorkPolicy.REPLACE, request);
    }

    @NonNull
    @Override
    public Result doWork() {
        // The job runs once and does not schedule itself again; another reminder needs another
        // runAlarm call.
        NonUsageNotificationsForegroundUtil.startForeground(getApplicationContext());
        return Result.success();
    }
}
