/*
 * Registers a silent, low-importance notification channel under SoundService.CHANNEL_ID, with
 * lights and vibration turned off.
 */
package org.soldalio.newbible.sound;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.graphics.Color;
import android.os.Build;

public abstract class ForegroundUtil {

    static void createChannel(NotificationManager notificationManager){
        // Notification channels exist only from Android 8.0 (API 26); on older versions nothing is
        // created.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(
                    SoundService.CHANNEL_ID,
                    "NewBibleSound Notifications 5",
                    NotificationManager.IMPORTANCE_LOW
            );
            channel.setDescription("Channel description");
            // A null sound URI and null attributes make the channel play no sound for its
            // notifications.
            channel.setSound(null, null);
            channel.enableLights(false);
            channel.setLightColor(Color.BLUE);
            channel.enableVibration(false);

            if (notificationManager != null) {
                notificationManager.createNotificationChannel(channel);
            }
        }
    }
}
