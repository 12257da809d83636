/*
 * Keeps the device screen on through one shared wake lock while the stay-awake setting is on;
 * start applies the saved setting, updateState applies later changes, and both go through acquire,
 * which creates the lock once.
 */
package org.soldalio.newbible.service;

import android.content.Context;
import android.os.Handler;
import android.os.PowerManager;

import org.soldalio.newbible.BaseApplication;
import org.soldalio.newbible.util.Settings;

public class PowerManagerService {
    private final static String TAG = PowerManagerService.class.getName();

    private PowerManager.WakeLock wakeLock;

    public static PowerManagerService getInstance() {
        return PowerManagerService.SingletonHelper.INSTANCE;
    }

    private PowerManagerService() {
    }

    public synchronized void start(){
        // The Handler uses the calling thread's Looper, so start needs a thread that has one, and
        // the setting is read only when the posted task runs.
        new Handler().post(()->{
            if (Settings.getInstance().isSettingsScreenStay()) {
                acquire();
            }
        });
    }

    public synchronized void updateState(boolean screenStay){
        if (screenStay) {
            acquire();
        } else if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
    }

    private synchronized void acquire(){
        try {
            if (wakeLock == null) {
                PowerManager powerMgr = ((PowerManager)BaseApplication.getContext().getSystemService(Context.POWER_SERVICE));
                wakeLock = powerMgr.newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE, TAG);
                // Not reference counted, so one release drops the lock however many times acquire
                // ran.
                wakeLock.setReferenceCounted(false);
            }
            // Each call restarts a four-minute timeout, and any failure here is swallowed.
            wakeLock.acquire(4 * 60 * 1000L /*4 minutes*/);
        } catch (Exception ignored) {
        }
    }

    private static class SingletonHelper {
        private static final PowerManagerService INSTANCE = new PowerManagerService();
    }
}
