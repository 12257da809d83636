/*
 * Passes media button broadcasts on to the androidx receiver, except SoundService's
 * notification-delete action.
 */
package org.soldalio.newbible.sound;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class MediaButtonReceiver extends androidx.media.session.MediaButtonReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("MediaButtonReceiver", "Handled action is " + intent.getAction());
        // Returning early keeps that action from reaching the parent's media button handling.
        if(SoundService.ACTION_NOTIFICATION_DELETE.equals(intent.getAction())){
            return;
        }
        super.onReceive(context, intent);
    }
}
