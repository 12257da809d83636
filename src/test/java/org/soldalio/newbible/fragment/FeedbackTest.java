/*
 * Drives the main activity through Robolectric to check feedback features end to end. The contact
 * item must open a chooser around a mailto intent. The rate dialog must appear by launch count
 * until it is declined. The no-ads item must leave ads on while nothing is bought, and the ad
 * container must hide offline. A failed database copy must reach a local error-log server as JSON.
 * Each test starts the activity itself, and launch() restarts it with the splash and first-load
 * flags set.
 */
package org.soldalio.newbible.fragment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Build;
import android.view.View;

import com.google.gson.JsonObject;

import easy.bible.read.understand.simple.R;

import errorlog.ErrorLogServer;

import java.io.File;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.soldalio.newbible.AppTestBase;
import org.soldalio.newbible.dao.model.Note;
import org.soldalio.newbible.service.db.DaoServiceFactory;
import org.soldalio.newbible.service.db.DataBaseOpenHelper;
import org.soldalio.newbible.service.db.NoteDBService;
import org.soldalio.newbible.util.Settings;

/**
 * Feedback screen, the rate prompt, ads with the no-ads purchase and the database-copy error report.
 */
public class FeedbackTest extends AppTestBase {

    /**
     * Settings singleton; tests set the launch flags through it and read the stored no-ads flag
     * from it.
     */
    private final Settings settings = Settings.getInstance();

    @Test
    public void contactItemSendsEmailToAppAddress() {
        startMain();
        tap(R.id.menuFeedbackView);
        assertNotNull(shown(FeedbackFragment.class));
        // Drops activities started while the menu opened, so the next started activity read below
        // is the one the contact tap produced.
        shadowOf(main).clearNextStartedActivities();
        tap(R.id.contactView);

        // The email intent is wrapped in a chooser and is read back from the chooser's
        // EXTRA_INTENT.
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("mailto:", email.getDataString());
        // Recipient and subject are compared with the string resources, so the test follows
        // whatever the resources hold.
        assertArrayEquals(new String[]{main.getString(R.string.feedback_email)},
                email.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals(main.getString(R.string.feedback_subject), email.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    /** Opens the app as a new process does (splash shown, launch counted) and returns the rate dialogs so far. */
    private long launch() {
        // Closing first makes each call start a fresh activity, as a new process would.
        closeMain();
        settings.setShowSplash(true);
        settings.setFirstLoad(true);
        startMain();
        // The rate dialog is looked for only once the splash has gone, with a further idle for it
        // to open.
        waitFor(() -> main.findViewById(R.id.splashViewContainer).getVisibility() == View.GONE);
        idle(500);
        // Only dialogs still showing that hold the rate view are counted, so a dialog dismissed on
        // an earlier launch adds nothing; 0 or 1 is expected.
        return ShadowDialog.getShownDialogs().stream()
                .filter(dialog -> dialog.isShowing() && dialog.findViewById(R.id.rateUsView) != null).count();
    }

    @Test
    public void rateDialogShownOnFourthLaunchAndNotAfterNever() {
        // Launches one to three show no rate dialog; the fourth shows exactly one.
        assertEquals(0, launch());
        assertEquals(0, launch());
        assertEquals(0, launch());
        assertEquals(1, launch());
        // The dialog holding the rate view is picked out from the shown dialogs; the launches
        // before the fourth showed none.
        Dialog rate = ShadowDialog.getShownDialogs().stream()
                .filter(dialog -> dialog.findViewById(R.id.rateUsView) != null).findFirst().get();
        // Tapping never must close the dialog, and the two later launches must not show it again.
        rate.findViewById(R.id.neverView).performClick();
        idle(500);
        assertFalse(rate.isShowing());
        assertEquals(0, launch());
        assertEquals(0, launch());
    }

    @Test
    public void noAdsPurchaseLeavesAdsShownWhileUnpaid() {
        startMain();
        // Cleared so that a null result below means the tap started no activity at all.
        shadowOf(main).clearNextStartedActivities();
        tap(R.id.menuNoAdView);
        // The billing library finds no store here and answers unpaid: no purchase flow starts.
        assertNull(shadowOf(main).getNextStartedActivity());
        // Nothing was bought: the flag stays unset, and both the ad container and the no-ads menu
        // item stay visible.
        assertFalse(settings.isNoAdvertising());
        assertEquals(View.VISIBLE, main.findViewById(R.id.adContainer).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.menuNoAdView).getVisibility());
    }

    @Test
    public void offlineHidesAdContainer() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device look offline before the activity starts.
        shadowOf(manager).setActiveNetworkInfo(null);
        startMain();
        // A long idle gives the ad container time to change before it is checked.
        idle(5000);
        assertEquals(View.GONE, main.findViewById(R.id.adContainer).getVisibility());
    }

    @Test
    public void databaseCopyErrorIsPostedToErrorLog() throws Exception {
        // Port 0 lets the server take a free port; the app finds it through the errorlog.url
        // property, which is cleared in finally so later tests are unaffected.
        ErrorLogServer server = new ErrorLogServer(0);
        System.setProperty("errorlog.url", server.getUrl());
        try {
            Application app = RuntimeEnvironment.getApplication();
            Note note = new Note();
            note.setText("kept across the copy");
            DaoServiceFactory.getInstance().getService(NoteDBService.class).save(note);
            // A stored version below 1 makes the next start replace the database with the bundled
            // copy; the copy fails, since a directory stands where the file goes.
            app.getSharedPreferences("DataBase_preference", 0).edit().putInt("dbCurrentVer", 0).commit();
            File db = app.getDatabasePath(DataBaseOpenHelper.getDbName());
            // Both steps must succeed, or the copy would not fail and no error would be posted.
            assertTrue(db.delete() && db.mkdir());
            // Re-initialising the factory opens the database again, which runs the copy and so the
            // error post.
            DaoServiceFactory.getInstance().init(app);

            // The post may arrive after init returns, so the test waits for the first one.
            waitFor(() -> !server.getPosts().isEmpty());
            ErrorLogServer.Post post = server.getPosts().get(0);
            long versionCode = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).getLongVersionCode();
            // The path is package name, slash, long version code and ".json"; with version code 12
            // it is "<package>/12.json".
            assertEquals(app.getPackageName() + "/" + versionCode + ".json", post.path);
            JsonObject json = post.json.getAsJsonObject();
            assertEquals(Build.VERSION.SDK_INT, json.get("sdkInt").getAsInt());
            // Device is brand and model joined by " :: ".
            assertEquals(Build.BRAND + " :: " + Build.MODEL, json.get("device").getAsString());
            // The message names the database path and the stack trace includes the copy method,
            // tying the report to this failure.
            assertTrue(json.get("message").getAsString().contains(db.getPath()));
            assertTrue(json.getAsJsonArray("stackTrace").toString().contains("DataBaseOpenHelper.copyDataBase"));

            // The version stays below 1, so the next start copies again and the database works.
            assertTrue(db.delete());
            DaoServiceFactory.getInstance().init(app);
            // A real file now stands where the directory was.
            assertTrue(db.isFile());
        } finally {
            // Runs even when an assertion fails, so the property and the server never outlive the
            // test.
            System.clearProperty("errorlog.url");
            server.stop();
        }
    }
}
