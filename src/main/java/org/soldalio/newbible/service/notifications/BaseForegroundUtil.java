/*
 * Posts notifications with the launcher icon, the default notification sound and auto-cancel,
 * creating the given channel first on every call so that it exists on API 26 and later. The short
 * showNotification overload forwards with plain text style. The long overload builds the
 * notification and posts it under notificationId, and cancelNotifications later uses the same id
 * to remove it. Failures while posting or cancelling are caught and dropped.
 */
package org.soldalio.newbible.service.notifications;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioAttributes;
import android.media.RingtoneManager;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.NotificationCompat;

import easy.bible.read.understand.simple.R;

public abstract class BaseForegroundUtil {

    public static void showNotification(Context context, String channelId, String channelName, String title,
                                        String message, int notificationId,
                                        PendingIntent pIntent) {
        showNotification(context, channelId, channelName, title, message, notificationId, pIntent, false);
    }

    public static void showNotification(Context context, String channelId, String channelName, String title,
                                        String message, int notificationId,
                                        PendingIntent pIntent, boolean isBigTextStyle) {

        Resources res = context.getResources();
        // The icon is decoded at full size on each call and then scaled to 128x128 below for the
        // large icon.
        Bitmap bmap = BitmapFactory.decodeResource(res, R.mipmap.ic_launcher);

        // This throwaway Notification only holds the defaults bit mask, which carries
        // DEFAULT_VIBRATE into the builder.
        Notification defNotification = new Notification();
        defNotification.defaults |= Notification.DEFAULT_VIBRATE;
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Calling this on every post is harmless, because the system keeps an existing channel's
        // importance and sound and only updates its name and description.
        createChannel(notificationManager, channelId, channelName);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId)
                .setDefaults(defNotification.defaults)
                .setContentTitle(title)
                .setContentIntent(pIntent)
                .setContentText(message)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setLargeIcon(Bitmap.createScaledBitmap(bmap, 128, 128, false))
                .setAutoCancel(true)
                .setSound(Settings.System.DEFAULT_NOTIFICATION_URI);

        // BigTextStyle lets a long message expand past the single collapsed line.
        if (isBigTextStyle) {
            builder.setStyle(new NotificationCompat.BigTextStyle().bigText(message));
        }

        try{
            // Posting with an id that is already shown replaces that notification instead of
            // adding a second one.
            if(notificationManager != null) notificationManager.notify(notificationId, builder.build());
        } catch (Exception ignore){}
    }

    public static void createChannel(NotificationManager notificationManager, String channelId, String channelName) {
        // Channels don't exist below API 26, so nothing is created there and the builder's channel
        // id has no effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_DEFAULT;

            NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName, importance);
            notificationChannel.setDescription("Channel description");

            AudioAttributes audioAttributes = new AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION_RINGTONE)
                    .build();
            // On API 26 and later, sound and vibration come from the channel rather than the
            // builder, and these values apply only when the channel is first created.
            notificationChannel.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION),
                    audioAttributes);
            notificationChannel.enableLights(true);
            notificationChannel.enableVibration(false);
            notificationChannel.enableLights(false);
            notificationChannel.setVibrationPattern(new long [] {0});
            if(notificationManager != null) {
                notificationManager.createNotificationChannel(notificationChannel);
            }
        }
    }


    /**
     * Removes the notification posted under the same id, and any exception, including one from a
     * null manager, is caught.
     */
    public static void cancelNotifications(Context context, int notificationId) {
        try {
            NotificationManager nMgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            nMgr.cancel(notificationId);
        } catch (Exception ignore){}
    }
}
