/*
 * Checks whether the app may set exact alarms before it schedules one.
 */
package org.soldalio.newbible.util;

import android.app.AlarmManager;
import android.content.Context;
import android.os.Build;

public abstract class AlarmUtils {

    /**
     * Exact alarms need the user's permission from API 31 on; before that they are always allowed.
     */
    public static boolean canScheduleExactAlarms(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            return true;
        }
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // When the AlarmManager service is missing, the answer is not allowed.
        return alarmManager != null && alarmManager.canScheduleExactAlarms();
    }
}
