/*
 * Splash screen: restores backed-up data from preferences and logs a notification open. After 800
 * ms it either opens MainActivity or, when MainActivity.copyDbError is set, shows a
 * not-enough-space message and stays.
 */
package org.soldalio.newbible.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import easy.bible.read.understand.simple.R;

import org.soldalio.newbible.analytics.AnalyticsEvent;
import org.soldalio.newbible.analytics.AnalyticsModule;
import org.soldalio.newbible.service.backup.BackupService;

public class LaunchActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any exception while inflating or restoring finishes the activity instead of crashing it.
        try {
            setContentView(R.layout.activity_launch);
            checkData();
            // The delay is posted on the error TextView, which is later reused for the message.
            findViewById(R.id.errorMessageTextView).postDelayed(this::hideSplash,800);

            updateNotificationInstance(getIntent());
        } catch (Exception e) {
            finish();
        }
    }

    private void checkData() {
        BackupService.getInstance().restoreFromPreferences();
    }

    private void hideSplash() {
        if (isFinishing()) {
            return;
        }

        if (MainActivity.copyDbError) {
            findViewById(R.id.errorMessageTextView).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.errorMessageTextView)).setText(R.string.not_enough_free_space_message);
        } else {
            try {
                startActivity(new Intent(this, MainActivity.class));
                // Passing 0 for both animations switches to MainActivity without a transition.
                overridePendingTransition(0, 0);
                finish();
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        updateNotificationInstance(intent);
    }

    private void updateNotificationInstance(Intent intent) {
        // The flag is cleared on the same intent after logging, so reading it again does not log
        // OPEN_NOT_USED_NOTIFICATION twice.
        if (intent.getBooleanExtra("nonUsage", false)) {
            AnalyticsModule.logger().logEvent(AnalyticsEvent.OPEN_NOT_USED_NOTIFICATION);
            intent.putExtra("nonUsage", false);
        }
    }
}
