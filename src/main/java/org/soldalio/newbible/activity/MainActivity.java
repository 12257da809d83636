/*
 * Hosts the app's main screen with PagesFragment as its base fragment, and runs start-up work
 * around it: network observation, ad dialogs, a backup timer and, on Android 12 and later, a
 * receiver for changes to the exact-alarm permission. After views are mapped, a splash may show
 * for 600 ms; showSplashEnd then hides it, bumps start counters, schedules notifications and shows
 * at most one of the rate-us, share or ad dialogs. Intents carrying a "mode" extra open the daily
 * reading or daily verse fragment, and the back key returns to list fragments for some stacks.
 * Resources taken in onCreate are released in onDestroy under the same conditions.
 */
package org.soldalio.newbible.activity;

import android.Manifest;
import android.app.AlarmManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import easy.bible.read.understand.simple.R;

import io.reactivex.Observable;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.soldalio.newbible.appad.AppAdService;
import org.soldalio.newbible.appad.AppAdStorage;
import org.soldalio.newbible.dialog.BackupHintDialog;
import org.soldalio.newbible.dialog.RateUsDialog;
import org.soldalio.newbible.dialog.ShareDialog;
import org.soldalio.newbible.event.OnMainActivityResultEvent;
import org.soldalio.newbible.event.PagesSwipeHintHideEvent;
import org.soldalio.newbible.event.ReopenBaseFragmentEvent;
import org.soldalio.newbible.event.ShowBackupHintEvent;
import org.soldalio.newbible.event.ShowToastEvent;
import org.soldalio.newbible.fragment.DailyReadingFragment;
import org.soldalio.newbible.fragment.DailyVerseFragment;
import org.soldalio.newbible.fragment.FoldersListFragment;
import org.soldalio.newbible.fragment.PagesFragment;
import org.soldalio.newbible.fragment.SearchFragment;
import org.soldalio.newbible.service.BackStackService;
import org.soldalio.newbible.service.LastChaptersService;
import org.soldalio.newbible.service.PowerManagerService;
import org.soldalio.newbible.service.auth.FirebaseAuthService;
import org.soldalio.newbible.service.backup.BackupService;
import org.soldalio.newbible.service.db.cache.StatisticsCache;
import org.soldalio.newbible.service.net.NetworkService;
import org.soldalio.newbible.service.notifications.NotificationMode;
import org.soldalio.newbible.service.notifications.NotificationService;
import org.soldalio.newbible.service.notifications.work.NonUsageNotificationWorker;
import org.soldalio.newbible.sound.SoundHelper;
import org.soldalio.newbible.sound.SoundService;
import org.soldalio.newbible.util.AlarmUtils;
import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.util.RxUtil;
import org.soldalio.newbible.view.holder.PagesSwipeHintHolder;

public class MainActivity extends AdsActivity {

    /**
     * Static, so it lasts for the process; showSplashEnd clears it on every path that gets past
     * its finishing checks and never sets it back.
     */
    public static boolean showAdDialog = true;

    /**
     * Volatile so the Timer's background thread sees a set made from another thread.
     */
    public static volatile boolean NEED_SAVE_BACKUP = false;
    public static boolean copyDbError = false;

    private View splashViewContainer;
    private View pagesSwipeHintContainer;

    private Timer timer;
    /**
     * Registered only on Android 12 (S) and later, and unregistered in onDestroy under the same
     * version check; the two checks must stay in step, because unregistering a receiver that was
     * never registered throws IllegalArgumentException.
     */
    private final AlarmStateBroadcastReceiver receiver = new AlarmStateBroadcastReceiver();
    private final Handler uiHandler = new Handler(Looper.getMainLooper());

    static {
        // Runs once when the class loads, before any instance inflates views, so AppCompat can
        // load vector drawables from resources.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate so it is in force when the base class builds its
        // views.
        setTheme(R.style.AppTheme);
        // Paired with stopObservable in onDestroy.
        NetworkService.getInstance().startObservable();
        AppAdService.loadDialogs(this);
        super.onCreate(savedInstanceState);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            ContextCompat.registerReceiver(
                    this,
                    receiver,
                    new IntentFilter(AlarmManager.ACTION_SCHEDULE_EXACT_ALARM_PERMISSION_STATE_CHANGED),
                    ContextCompat.RECEIVER_EXPORTED
            );
        }

        startTimer();
    }

    /**
     * The first run comes after 5 * 1000 * 60 = 300000 ms and repeats at that period; the task
     * runs on the Timer's own thread, not the UI thread.
     */
    private void startTimer() {
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                try {
                    if (NEED_SAVE_BACKUP) {
                        // The flag is cleared before the backup, so a change made while it runs
                        // asks for the next one. If backupToPreferences throws, the flag is set
                        // again and the next tick retries.
                        NEED_SAVE_BACKUP = false;
                        BackupService.getInstance().backupToPreferences();
                    }
                } catch (Exception ignore) {
                    NEED_SAVE_BACKUP = true;
                }
            }
        }, 5 * 1000 * 60, 5 * 1000 * 60); //5 minutes
    }

    @Override
    protected void mapViews() {
        super.mapViews();
        splashViewContainer = findViewById(R.id.splashViewContainer);
        pagesSwipeHintContainer = findViewById(R.id.pagesSwipeHintContainer);

        // The header statistics cache is refreshed 3 s after the views are mapped, on the main
        // thread.
        uiHandler.postDelayed(() -> StatisticsCache.getInstance().updateHeaderCache(), 3000);

        initSplashView();
    }

    private void initSplashView() {
        // The splash shows only while the setting is true, and the flag is cleared at once, so the
        // next creation skips straight to hideSplash.
        if (!settings.isShowSplash()) {
            hideSplash();
            return;
        }
        settings.setShowSplash(false);

        splashViewContainer.setVisibility(View.VISIBLE);

        // After 600 ms showSplashEnd runs; there is no splash cleanup other than hideSplash.
        Observable.timer(600, TimeUnit.MILLISECONDS)
                .compose(RxUtil.applyNetSchedulers())
                .subscribe(unused -> showSplashEnd());
    }

    private void hideSplash() {
        splashViewContainer.setVisibility(View.GONE);
        showScrollHint();
    }

    private void showScrollHint() {
        // The swipe hint is shown once; its flag is cleared and saved, and closing the hint posts
        // PagesSwipeHintHideEvent.
        if (!settings.isHintPagesSwipe()) return;
        new PagesSwipeHintHolder(pagesSwipeHintContainer,
                () -> EventBus.getDefault().post(new PagesSwipeHintHideEvent())).show();
        settings.setHintPagesSwipe(false);
        settings.saveAsync();
    }

    private void showSplashEnd() {
        // The activity may finish during the 600 ms delay; returning here keeps views and dialogs
        // off a finishing activity.
        if (isFinishing()) {
            return;
        }

        hideSplash();

        // In this method the first-load flag is cleared only when the rate-us or share dialog is
        // shown, so the counters rise on each start until one of them appears.
        if (settings.isFirstLoad()) {
            settings.incStartAppCountRateUs();
            settings.incStartAppShareCount();
            AppAdStorage.getInstance().incStartCount();
        }

        if (isFinishing()) {
            return;
        }
        checkNotifications();

        // Rate-us wins over share, and either one suppresses the ad dialog; both need a
        // connection. Example: online with both flags true shows only RateUsDialog and returns.
        if (NetworkService.isConnect() && settings.isShowEvaluationDialog()) {
            showAdDialog = false;
            settings.setFirstLoad(false);
            RateUsDialog.show(this);
            return;
        }

        if (NetworkService.isConnect() && settings.isShowShareDialog()) {
            showAdDialog = false;
            settings.setFirstLoad(false);
            ShareDialog.show(this);
            return;
        }

        // Reached only when neither earlier dialog was shown.
        if (showAdDialog) {
            AppAdService.showDialog(this);
        }

        showAdDialog = false;
    }

    @Override
    protected Class getBaseFragmentClass() {
        return PagesFragment.class;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ReopenBaseFragmentEvent event) {
        stopService(new Intent(getApplicationContext(), SoundService.class));

        resumeAds();
        // Opens the base fragment, resets the container background and replays the launch intent's
        // notification mode.
        openDefaultFragment();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ShowToastEvent event) {
        // Null, null-message and empty-message events are dropped, as is anything arriving while
        // finishing.
        if (isFinishing() || event == null || event.getMessage() == null || event.getMessage().isEmpty()) {
            return;
        }
        Toast.makeText(this, event.getMessage(), Toast.LENGTH_LONG).show();
    }

    @Override
    protected void openDefaultFragment() {
        openRootFragment(getBaseFragmentClass(), null);
        findViewById(R.id.container).setBackgroundColor(ColorUtil.getBackgroundColor());
        // isInitial is true, so the root fragment just opened is not opened again before the
        // target fragment.
        updateNotificationInstance(getIntent(), true);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The root fragment is reopened before the notification fragment goes on top. getIntent is
        // not replaced here, so openDefaultFragment still reads the launch intent.
        updateNotificationInstance(intent, false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        PowerManagerService.getInstance().start();
        // Runs on every resume, so the notification permission prompt can come back each time the
        // app returns while it is not granted.
        if (AlarmUtils.canScheduleExactAlarms(this)) requestNotificationPermission();
    }

    @Override
    public void onBackPressed() {
        // Stacks are checked in this order: daily verse, daily reading, search, favorites. The
        // first match reopens its list fragment and consumes the key; otherwise the back stack is
        // cleared and default handling runs.
        SoundHelper.getInstance().pause();

        if (BackStackService.getInstance().isDailyVerseStack()) {
            openFragment(DailyVerseFragment.class, true, null);
            return;
        }

        if (BackStackService.getInstance().isDailyReadingStack()) {
            openFragment(DailyReadingFragment.class, true, null);
            return;
        }

        if (BackStackService.getInstance().isSearchStack()) {
            openFragment(SearchFragment.class, true, null);
            return;
        }

        if (BackStackService.getInstance().isFavoritesStack()) {
            openFragment(FoldersListFragment.class, true, null);
            return;
        }

        BackStackService.getInstance().clear();
        super.onBackPressed();
    }

    private void updateNotificationInstance(Intent intent, boolean isInitial) {
        String modeName = intent.getStringExtra("mode");
        // itemId is 0 when the extra is absent.
        long itemId = intent.getLongExtra("itemId", 0);

        if (modeName == null || modeName.isEmpty()) {
            return;
        }

        // A name that matches no constant makes valueOf throw IllegalArgumentException.
        NotificationMode mode = NotificationMode.valueOf(modeName);

        if (mode == null) return;

        if (!isInitial) {
            openRootFragment(getBaseFragmentClass(), null);
        }

        // Example: mode "PLAN" with itemId 42 opens DailyReadingFragment with paramId 42 and
        // disables the drawer; VERSE does the same with DailyVerseFragment.
        if (mode == NotificationMode.PLAN) {
            Bundle bundle = new Bundle();
            bundle.putLong("paramId", itemId);

            openFragment(DailyReadingFragment.class, true, bundle);
            setDrawerEnabled(false);
        }

        if (mode == NotificationMode.VERSE) {
            Bundle bundle = new Bundle();
            bundle.putLong("paramId", itemId);

            openFragment(DailyVerseFragment.class, true, bundle);
            setDrawerEnabled(false);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        OnMainActivityResultEvent event = new OnMainActivityResultEvent(requestCode, resultCode, data);
        // The event is handed to FirebaseAuthService at once, and posted on the EventBus 1.1 s
        // later from the main thread.
        FirebaseAuthService.setEvent(event);

        uiHandler.postDelayed(() -> EventBus.getDefault().post(event), 1100);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Clearing after super has written the state means nothing, fragment state included, is
        // restored when the activity is recreated.
        outState.clear();
        settings.setKillProcess(false);
    }

    @Override
    protected void onDestroy() {
        // Teardown mirrors onCreate: the timer, sound listener, first chapter, network observation
        // and alarm receiver are released before super.onDestroy.
        stopTimer();
        SoundHelper.getInstance().setSoundPageListener(null);
        LastChaptersService.getInstance().clearFirstChapter();
        NetworkService.getInstance().stopObservable();

        Log.d("MainActivity", "Stop alarm manager state receiver");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            unregisterReceiver(receiver);
        }
        super.onDestroy();
    }

    private void stopTimer() {
        // Null-safe, and cancel stops future runs; a run already under way is not interrupted.
        if (timer != null) {
            timer.cancel();
        }
        timer = null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ShowBackupHintEvent event) {
        // The flag is checked here and again inside the delayed post. Example: two events 100 ms
        // apart queue two runnables; the first shows the dialog and clears the flag, and the
        // second returns.
        if (!settings.isShowBackupHint()) {
            return;
        }

        uiHandler.postDelayed(() -> {
            if (!settings.isShowBackupHint()) {
                return;
            }
            BackupHintDialog.show(this);
            settings.setShowBackupHint(false);
        }, 1200);
    }

    private void checkNotifications() {
        // On Android 12 and later, scheduling needs the exact-alarm permission, and without it the
        // rationale dialog is shown instead; earlier versions always schedule. Only the Android
        // 12+ path asks for notification permission here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (AlarmUtils.canScheduleExactAlarms(this)) {
                NotificationService.checkAsyncNotifications(this);
                NonUsageNotificationWorker.runAlarm(this);
                requestNotificationPermission();
            } else {
                showAlarmPermissionRationale();
            }
        } else {
            NotificationService.checkAsyncNotifications(this);
            NonUsageNotificationWorker.runAlarm(this);
        }
    }

    /* alarm manager logic*/
    private void showAlarmPermissionRationale() {
        // The dialog cannot be dismissed by tapping outside it. If the permission is granted from
        // the settings screen, AlarmStateBroadcastReceiver does the scheduling.
        new AlertDialog.Builder(this)
                .setTitle(R.string.alarm_permission_rationale_title)
                .setMessage(R.string.alarm_permission_rationale_message)
                .setCancelable(false)
                .setPositiveButton(R.string.alarm_button_settings, (d, w) -> startActivity(new Intent(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM)))
                .setNegativeButton(android.R.string.cancel,
                        (d, w) -> Toast.makeText(this,
                                getString(R.string.alarm_permission_not_granted),
                                Toast.LENGTH_LONG).show()
                ).show();
    }

    /* notification access logic */
    private ActivityResultLauncher<String> requestPermissionLauncher =
            registerForActivityResult(new ActivityResultContracts.RequestPermission(), isGranted -> {
                // The launcher is registered in a field initializer, that is, during construction,
                // which meets registerForActivityResult's rule that registration happen before the
                // activity is started. A denied result leads to the rationale dialog.
                if (!isGranted) {
                    showNotificationPermissionRationale();
                }
            });

    private void requestNotificationPermission() {
        // POST_NOTIFICATIONS is a runtime permission only from Android 13 (TIRAMISU); below that
        // nothing is requested.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS)
                    != PackageManager.PERMISSION_GRANTED) {
                // Check whether an explanation should be shown first
                if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                        Manifest.permission.POST_NOTIFICATIONS)) {
                    // When the system asks for an explanation, the dialog offers the app settings
                    // page instead of launching the request.
                    showNotificationPermissionRationale();
                } else {
                    requestPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS);
                }
            }
        }
    }

    private void showNotificationPermissionRationale() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.notifications_rationale_title)
                .setMessage(R.string.notifications_rationale_message)
                .setCancelable(false)
                .setPositiveButton(R.string.notifications_rationale_settings, (d, w) -> openAppSettings())
                .setNegativeButton(android.R.string.cancel, (d, w) ->
                        Toast.makeText(this,
                                getString(R.string.alarm_permission_not_granted),
                                Toast.LENGTH_LONG).show())
                .show();
    }

    private void openAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The "package:" URI points the settings screen at this app's own details page.
        intent.setData(Uri.fromParts("package", getPackageName(), null));
        startActivity(intent);
    }

    /**
     * A non-static inner class, so it can check the permission through MainActivity.this.
     */
    class AlarmStateBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (TextUtils.equals(intent.getAction(), AlarmManager.ACTION_SCHEDULE_EXACT_ALARM_PERMISSION_STATE_CHANGED)) {
                Log.d("MainActivity", "Got alarm manager state changes");
                boolean canSchedule = AlarmUtils.canScheduleExactAlarms(MainActivity.this);

                // Only a grant triggers scheduling, the same pair of calls as in
                // checkNotifications; a revocation changes nothing here.
                if (canSchedule) {
                    NotificationService.checkAsyncNotifications(context);
                    NonUsageNotificationWorker.runAlarm(context);
                }
            }
        }
    }

}
