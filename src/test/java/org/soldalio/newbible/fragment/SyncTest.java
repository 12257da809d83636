/*
 * Runs backup and cloud sync end to end inside Robolectric. setUp grants storage permissions and
 * resets the auth session, the cloud store, the user settings and the user tables before each
 * test. addUserData writes a note, a folder, a highlight and an underline straight through the
 * database services. The Synchronization screen is then driven by clicks and replayed activity
 * results. signIn feeds the local sign-in activity's result back to the main activity and waits
 * for the first sync. Data is then restored in one of three ways: from the cloud on a simulated
 * second device, from a backup file chosen in the list, or from the preferences backup read at
 * launch.
 */
package org.soldalio.newbible.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;


import com.google.android.gms.auth.api.signin.LocalSignInActivity;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;

import easy.bible.read.understand.simple.R;

import java.io.File;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.soldalio.newbible.AppTestBase;
import org.soldalio.newbible.activity.LaunchActivity;
import org.soldalio.newbible.activity.MainActivity;
import org.soldalio.newbible.dao.model.Folder;
import org.soldalio.newbible.dao.model.Note;
import org.soldalio.newbible.dao.model.Text;
import org.soldalio.newbible.dao.model.TextSpan;
import org.soldalio.newbible.model.ActionType;
import org.soldalio.newbible.model.export.TextSpanSync;
import org.soldalio.newbible.model.export.TextSync;
import org.soldalio.newbible.service.backup.BackupService;
import org.soldalio.newbible.service.db.DaoServiceFactory;
import org.soldalio.newbible.service.db.FolderDBService;
import org.soldalio.newbible.service.db.NoteDBService;
import org.soldalio.newbible.service.db.TextDBService;
import org.soldalio.newbible.service.db.TextSpanDBService;
import org.soldalio.newbible.service.firebase.FirebaseAppDatabase;
import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.util.UserSettings;

/**
 * Backup files, the preferences backup, sign-in and cloud sync, driven through the Synchronization
 * screen of the drawer menu.
 */
public class SyncTest extends AppTestBase {

    /**
     * A singleton, cleared in setUp and again when a second device is simulated.
     */
    private final UserSettings userSettings = UserSettings.getInstance();
    private NoteDBService notes;
    private FolderDBService folders;
    private TextDBService texts;
    private TextSpanDBService spans;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        // Granted for every test; the denial test revokes them.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        // The account, the user, the cloud store and the database services are singletons that
        // outlive one test's application.
        FirebaseAuth.getInstance().signOut();
        // Removing the root empties the whole cloud store, so data from an earlier test cannot
        // sync back in.
        FirebaseDatabase.getInstance().getReference().removeValue();
        userSettings.clear();
        DaoServiceFactory factory = DaoServiceFactory.getInstance();
        notes = factory.getService(NoteDBService.class);
        folders = factory.getService(FolderDBService.class);
        texts = factory.getService(TextDBService.class);
        spans = factory.getService(TextSpanDBService.class);
        clearUserData();
    }

    /** A note, a folder, a highlight of Genesis 1:1 in it and an underlined part of verse 2. */
    private void addUserData() {
        Note note = new Note();
        note.setTitle("Morning");
        note.setText("Read the first chapter");
        notes.save(note);
        // saveByResult gives the new row id. The folder is read back by that id to get the server
        // id that the marks refer to.
        long folderId = folders.saveByResult("Creation");
        Folder folder = folders.readById(folderId);
        List<Text> verses = texts.getPageModels(1, 1);
        Text first = verses.get(0);
        first.setActionType(ColorUtil.ActionColor.COLOR_3, folder.getServer_id());
        texts.saveAll(List.of(first));
        // Index 0 gets the highlight and index 1 gets the underline over offsets 4 to 9. Both are
        // tied to the folder by its server id.
        spans.addSpan(verses.get(1), 4, 9, folder.getServer_id(), ActionType.UNDERLINE, null, null);
    }

    /** Empties the user tables, as on a new install. */
    private void clearUserData() {
        notes.deleteAll();
        folders.deleteAll();
        spans.deleteAll();
        // Verse rows are not deleted. Instead, each marked verse is read by id and has its marks
        // cleared, after which readAllSyncList must be empty.
        for (TextSync mark : texts.readAllSyncList()) {
            Text text = texts.readById(mark.getId());
            text.clearAllType();
            texts.saveAll(List.of(text));
        }
        assertTrue(notes.readAllList().isEmpty());
        assertTrue(texts.readAllSyncList().isEmpty());
    }

    private void assertUserDataBack() {
        List<Note> noteList = notes.readAllList();
        assertEquals(1, noteList.size());
        assertEquals("Read the first chapter", noteList.get(0).getText());
        List<Folder> folderList = folders.readAllList();
        assertEquals(1, folderList.size());
        assertEquals("Creation", folderList.get(0).getTitle());
        Text first = texts.getPageModels(1, 1).get(0);
        // The highlight must come back as the same colour ordinal and point at the restored
        // folder's server id.
        assertEquals(ColorUtil.ActionColor.COLOR_3.ordinal(), (int) first.getHighlight());
        assertEquals(folderList.get(0).getServer_id(), first.getHighlight_folder_id());
    }

    private View view(int id) {
        return main.findViewById(id);
    }

    /** Opens the Synchronization screen from the drawer menu. */
    private void openSync() {
        tap(R.id.menuSynchronizationView);
        assertNotNull(shown(SynchronizationFragment.class));
    }

    /** Signs in with the local account on the sign-in screen and waits for the first sync. */
    private void signIn() {
        tap(R.id.googleView);
        // The tap starts an activity for result. Its intent is replayed into LocalSignInActivity,
        // and that activity's result intent is handed back to main.
        Intent request = shadowOf(main).getNextStartedActivityForResult().intent;
        Activity picker = Robolectric.buildActivity(LocalSignInActivity.class, request).setup().get();
        shadowOf(main).receiveResult(request, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        // A last-sync time above 0 shows that the first sync after sign-in is done.
        waitFor(() -> userSettings.getLastSync() > 0);
    }

    @Test
    public void noAccountShowsSignIn() {
        startMain();
        openSync();
        assertEquals(View.VISIBLE, view(R.id.authorizationView).getVisibility());
        assertEquals(View.GONE, view(R.id.userView).getVisibility());
    }

    @Test
    public void signInSyncsToCloudAndSecondDeviceGetsDataBack() {
        startMain();
        addUserData();
        openSync();
        signIn();
        assertEquals(View.VISIBLE, view(R.id.userView).getVisibility());
        assertEquals("user@localhost", userSettings.getUser().getEmail());

        // The cloud store holds the note, the highlight and the span of this account.
        assertEquals("Read the first chapter", FirebaseAppDatabase.getAllNotesObservable()
                .blockingFirst().values().iterator().next().toDBModel().getText());
        // Marks are keyed by verse id, and the test expects key 1 to hold the highlight.
        TextSync mark = FirebaseAppDatabase.getAllTextSyncObservable().blockingFirst().get(1L);
        assertEquals(ColorUtil.ActionColor.COLOR_3.ordinal(), (int) mark.getHighlight());
        TextSpanSync span = FirebaseAppDatabase.getAllTextSpanObservable()
                .blockingFirst().values().iterator().next();
        // The span must carry text id 2 here, and again after the restore below.
        assertEquals(2L, (long) span.toDBModel().getText_id());

        // A second device: empty database, no user, same account.
        closeMain();
        clearUserData();
        FirebaseAuth.getInstance().signOut();
        userSettings.clear();
        startMain();
        openSync();
        signIn();
        assertUserDataBack();
        TextSpan restored = spans.readAllList().get(0);
        assertEquals(2L, (long) restored.getText_id());
    }

    @Test
    public void deniedStoragePermissionsStartNoSignIn() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        startMain();
        openSync();
        tap(R.id.googleView);
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        // Answers the request as a user denying both permissions.
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        idle(1000);
        // The permission request was the only activity started.
        assertEquals(request.requestCode, shadowOf(main).getNextStartedActivityForResult().requestCode);
        assertNull(shadowOf(main).getNextStartedActivityForResult());
    }

    @Test
    public void clearDataWithTheSessionGoneHidesTheWaitDialog() {
        startMain();
        openSync();
        signIn();
        // The screen still shows the signed-in user while the auth session is gone.
        FirebaseAuth.getInstance().signOut();
        view(R.id.clearDataView).performClick();
        // Clearing asks for confirmation, and the positive button of the latest dialog confirms
        // it.
        idle(500);
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog())
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        idle(500);
        // Several wait dialogs may have been shown. The last one with the wait message must not be
        // left showing.
        Dialog wait = ShadowDialog.getShownDialogs().stream().filter(d -> {
            TextView message = d.findViewById(R.id.messageTextView);
            return message != null && message.getText().toString().equals(main.getString(R.string.wait));
        }).reduce((first, last) -> last).get();
        assertFalse(wait.isShowing());
    }

    @Test
    public void changeAccountSignsOutAndClearsUser() {
        startMain();
        openSync();
        signIn();
        assertNotNull(FirebaseAuth.getInstance().getCurrentUser());
        view(R.id.changeAccountView).performClick();
        // The long pause lets the sign-out and the reset of the stored user finish.
        idle(4000);
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertNull(userSettings.getUser());
        assertEquals(0L, userSettings.getLastSync());
        assertEquals(View.VISIBLE, view(R.id.authorizationView).getVisibility());
        assertEquals(View.GONE, view(R.id.userView).getVisibility());
    }

    @Test
    public void backupFileImportedIntoClearedDatabaseBringsDataBack() {
        startMain();
        addUserData();
        openSync();
        // The sync that follows sign-in first writes the local data to a backup file.
        signIn();
        // Clearing after the sync leaves the backup file as the only local copy.
        clearUserData();

        tap(R.id.backupFilesView);
        RecyclerView list = shown(BackupListFragment.class).getView().findViewById(R.id.recyclerView);
        // Exactly one file is listed: the one the sync wrote.
        assertEquals(1, list.getAdapter().getItemCount());
        // shared storage takes no colons in file names
        String name = ((File) BackupService.getInstance().getBackupFiles().get(0)).getName();
        // The name goes in the assertion message, so a failure shows it.
        assertTrue(name, name.endsWith(".backup") && !name.contains(":"));
        // Clicking the file asks to restore, and the positive button confirms.
        list.getChildAt(0).performClick();
        idle(500);
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog())
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // Text spans are the last kind restored.
        waitFor(() -> !spans.readAllList().isEmpty());
        assertUserDataBack();
    }

    @Test
    public void preferencesBackupRestoresAtLaunch() {
        addUserData();
        // What MainActivity's backup timer stores every five minutes after a change.
        BackupService.getInstance().backupToPreferences();
        // The backup may finish after the call returns. The 'records' key appearing in that
        // preferences file shows it has been written.
        waitFor(() -> RuntimeEnvironment.getApplication()
                .getSharedPreferences("BackupService_preference", Context.MODE_PRIVATE)
                .contains("records"));
        clearUserData();

        // Setting up LaunchActivity with the tables empty must restore from that backup. The wait
        // on spans holds until the restore has reached them.
        Robolectric.buildActivity(LaunchActivity.class).setup();
        waitFor(() -> !spans.readAllList().isEmpty());
        assertUserDataBack();
    }
}
