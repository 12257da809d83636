/*
 * Foreground service that SoundHelper.start starts for each play request and stopPlay stops.
 * onCreate makes the notification channel and a media session whose play and pause callbacks call
 * SoundHelper.resume and pause. Every start command posts the foreground notification again,
 * refreshes the playback state and hands the intent to MediaButtonReceiver, which turns a button
 * press into one of those callbacks. The notification opens MainActivity; its pause action and its
 * dismissal both go to MediaButtonReceiver.
 */
package org.soldalio.newbible.sound;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import easy.bible.read.understand.simple.R;

import org.soldalio.newbible.activity.MainActivity;

/**
 * Keeps the reading aloud going while the app is in the background: a foreground service whose
 * notification names the chapter being read, with a media session through which the headset and
 * notification buttons (MediaButtonReceiver) pause and resume SoundHelper.
 */
public class SoundService extends Service {

    /**
     * The action of the broadcast sent when the notification is swiped away.
     */
    static final String ACTION_NOTIFICATION_DELETE = "easy.bible.read.understand.simple.intent.action.ACTION_NOTIFICATION_DELETE";
    static final String CHANNEL_ID = "new_bible_sound_notification_channel_5";
    /**
     * startForeground and updateNotification both use this id, so an update replaces the
     * notification shown instead of adding another.
     */
    private static final int NOTIFICATION_ID = 1405;

    private MediaSessionCompat mediaSession;

    @Override
    public void onCreate() {
        super.onCreate();
        ForegroundUtil.createChannel((NotificationManager) getSystemService(NOTIFICATION_SERVICE));
        mediaSession = new MediaSessionCompat(this, "SoundService");
        mediaSession.setCallback(new MediaSessionCompat.Callback() {
            @Override
            public void onPlay() {
                SoundHelper.getInstance().resume();
                // The state is read back because resume may start nothing, for example after the
                // reading ran to its end, and then the service stops itself.
                onStateChanged();
            }

            @Override
            public void onPause() {
                SoundHelper.getInstance().pause();
                onStateChanged();
            }
        });
        mediaSession.setActive(true);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // startForeground comes first on every start command, because a service started through
        // startForegroundService must call it soon. The title is that of the chapter loaded at
        // this moment.
        startForeground(NOTIFICATION_ID, buildNotification(this));
        updatePlaybackState();
        MediaButtonReceiver.handleIntent(mediaSession, intent);
        // Not sticky: the system does not restart the service with a null intent after killing it.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        // Releasing the session ends its handling of media buttons along with the service.
        mediaSession.release();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Stops the service once nothing reads, also when a media button started it with nothing paused.
     */
    private void onStateChanged() {
        if (SoundHelper.getInstance().isPlay()) {
            updatePlaybackState();
        } else {
            stopSelf();
        }
    }

    private void updatePlaybackState() {
        // All three actions are always offered. The state is playing or paused as SoundHelper
        // reports, with no known position and a speed of 1.
        mediaSession.setPlaybackState(new PlaybackStateCompat.Builder()
                .setActions(PlaybackStateCompat.ACTION_PLAY | PlaybackStateCompat.ACTION_PAUSE | PlaybackStateCompat.ACTION_PLAY_PAUSE)
                .setState(SoundHelper.getInstance().isPlay() ? PlaybackStateCompat.STATE_PLAYING : PlaybackStateCompat.STATE_PAUSED,
                        PlaybackStateCompat.PLAYBACK_POSITION_UNKNOWN, 1f)
                .build());
    }

    /**
     * Shows the chapter that the reading went on to.
     */
    static void updateNotification(Context context) {
        NotificationManagerCompat.from(context).notify(NOTIFICATION_ID, buildNotification(context));
    }

    private static Notification buildNotification(Context context) {
        String title = SoundHelper.getInstance().getTitle();
        Intent openIntent = new Intent(context, MainActivity.class);
        // The explicit class makes the broadcast reach MediaButtonReceiver. Both pending intents
        // carry FLAG_IMMUTABLE, since newer Android requires a mutability flag on them.
        Intent deleteIntent = new Intent(ACTION_NOTIFICATION_DELETE).setClass(context, MediaButtonReceiver.class);
        return new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_volume_up_white_24dp)
                .setContentTitle(title != null ? title : context.getString(R.string.app_name))
                .setContentText(context.getString(R.string.sound_notification_text))
                .setContentIntent(PendingIntent.getActivity(context, 0, openIntent, PendingIntent.FLAG_IMMUTABLE))
                .setDeleteIntent(PendingIntent.getBroadcast(context, 0, deleteIntent, PendingIntent.FLAG_IMMUTABLE))
                .addAction(R.drawable.ic_pause_white_24dp, context.getString(R.string.sound_pause),
                        MediaButtonReceiver.buildMediaButtonPendingIntent(context, PlaybackStateCompat.ACTION_PAUSE))
                .setOngoing(true)
                .build();
    }
}
