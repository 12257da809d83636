/*
 * Shows either a sign-in screen or a signed-in user screen for cloud synchronization, choosing
 * between them from the stored user in UserSettings and the current Firebase user. A Google
 * sign-in click goes through a network check and a storage-permission request to
 * GoogleAuthService. Activity results come back as OnMainActivityResultEvent and are forwarded
 * only while authType is set. onAuthComplete then saves the user, switches to the user screen and
 * starts a sync. SyncService reports the outcome through onSyncComplete or onSyncError, and the
 * wait dialog's visibility and text are saved and restored across recreation.
 */
package org.soldalio.newbible.fragment;

import android.Manifest;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.BindViews;

import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GoogleAuthProvider;
import com.jakewharton.rxbinding2.view.RxView;
import com.tbruyelle.rxpermissions2.RxPermissions;

import easy.bible.read.understand.simple.R;

import io.reactivex.Observable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.soldalio.newbible.dialog.BaseDialog;
import org.soldalio.newbible.dialog.InfoDialog;
import org.soldalio.newbible.dialog.WaitDialog;
import org.soldalio.newbible.event.OnMainActivityResultEvent;
import org.soldalio.newbible.event.SyncCompleteEvent;
import org.soldalio.newbible.model.User;
import org.soldalio.newbible.service.auth.AuthType;
import org.soldalio.newbible.service.auth.FirebaseAuthService;
import org.soldalio.newbible.service.auth.GoogleAuthService;
import org.soldalio.newbible.service.auth.OnAuthListener;
import org.soldalio.newbible.service.auth.UserBuilder;
import org.soldalio.newbible.service.firebase.FirebaseAppDatabase;
import org.soldalio.newbible.service.net.NetworkService;
import org.soldalio.newbible.service.sync.OnSyncListener;
import org.soldalio.newbible.service.sync.SyncService;
import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.util.DateUtil;
import org.soldalio.newbible.util.RxUtil;
import org.soldalio.newbible.util.SettingsTextStyleUtil;
import org.soldalio.newbible.util.SimpleImageLoader;
import org.soldalio.newbible.util.UserSettings;
import org.soldalio.newbible.view.CircleImageView;

public class SynchronizationFragment extends BaseFragment implements OnAuthListener, OnSyncListener {
    /**
     * Shared settings object holding the stored user, token and last sync time; this fragment both
     * reads and rewrites it.
     */
    private UserSettings userSettings = UserSettings.getInstance();
    @BindView(R.id.googleView) View googleView;
    @BindView(R.id.socImageView) ImageView socImageView;
    @BindView(R.id.socTextView) TextView socTextView;
    @BindView(R.id.userNameTextView) TextView userNameTextView;
    @BindView(R.id.userEmailTextView) TextView userEmailTextView;
    @BindView(R.id.lastBackupTextView) TextView lastBackupTextView;
    @BindView(R.id.avatarImageView) CircleImageView avatarImageView;
    @BindView(R.id.avatarNameTextView) TextView avatarNameTextView;
    @BindView(R.id.syncView) View syncView;
    @BindView(R.id.backupFilesView) View backupFilesView;
    @BindView(R.id.syncCompleteTextView) TextView syncCompleteTextView;
    //screens
    @BindView(R.id.authorizationView) View authorizationView;
    @BindView(R.id.userView) View userView;
    @BindView(R.id.divider) View divider;
    @BindView(R.id.divider2) View divider2;
    @BindView(R.id.divider3) View divider3;
    @BindView(R.id.divider4) View divider4;
    @BindView(R.id.changeAccountView) View changeAccountView;
    @BindView(R.id.clearDataView) View clearDataView;
    /**
     * The four title labels, recolored together in initActions.
     */
    @BindViews({R.id.authorizeWidthTextView, R.id.backupTitleTextView, R.id.changeAccountTitleTextView,
            R.id.clearDataTitleTextView}) TextView[] textViews;
    /**
     * Created lazily by checkDialog and set to null by destroyDialog; because hideDialog always
     * destroys it, each show after a hide builds a new dialog.
     */
    private WaitDialog waitDialog;
    private GoogleAuthService googleAuthService;
    /**
     * Set to GOOGLE on a sign-in click and reset to null on screen setup, on auth errors and on a
     * null auth result; onEvent drops activity results while it is null, and onAuthComplete copies
     * it onto the new user.
     */
    private AuthType authType;

    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_synchronization;
    }

    @Override
    public void onResumeFromBackStack() {
        super.onResumeFromBackStack();
        mToolbar.setTitle(R.string.synchronization_title);
    }

    @Override
    protected void initActions() {
        // The listener stays registered until onDestroy removes it, so sync results reach this
        // fragment for its whole lifetime.
        SyncService.getInstance().addListener(this);
        mToolbar.setTitle(R.string.synchronization_title);
        checkDialog();
        prepareScreenState();
        //dividers
        int color = settings.isDayMode() ? R.color.synchronization_divider : R.color.divider_n;
        divider.setBackgroundResource(color);
        divider2.setBackgroundResource(color);
        divider3.setBackgroundResource(color);
        divider4.setBackgroundResource(color);
        //colors
        SettingsTextStyleUtil.prepareSettingsTextViewsColor(textViews);
        SettingsTextStyleUtil.prepareSettingsTextColor(userNameTextView);
    }

    /**
     * Three cases: no stored user and no Firebase user, or a stored user with an empty uid, shows
     * sign-in; no stored user but a Firebase user builds a User from it and runs onAuthComplete,
     * which also starts a sync; otherwise the stored user is shown.
     */
    private void prepareScreenState() {
        // Cleared first so a leftover sign-in state does not forward activity results before a new
        // Google click.
        authType = null;
        FirebaseAppDatabase database = new FirebaseAppDatabase();
        if ((userSettings.getUser() == null && database.getCurrentUser() == null) ||
                (userSettings.getUser() != null && userSettings.getUser().getUid().isEmpty())) {
            updateEmptyUserView();
        } else if (userSettings.getUser() == null) {
            User user = UserBuilder.build(database.getCurrentUser());
            onAuthComplete(user);
        } else {
            updateUserView();
        }
    }

    private void updateEmptyUserView() {
        authorizationView.setVisibility(View.VISIBLE);
        userView.setVisibility(View.GONE);
        // Built once and reused on later returns to the sign-in screen; onDestroy releases it.
        if (googleAuthService == null) {
            googleAuthService = new GoogleAuthService(getActivity(), this);
        }
        //listeners
        RxView.clicks(googleView)
                .filter(o -> networkFilter())
                .flatMap(o -> checkStoragePermissions())
                .filter(granted -> granted)
                .subscribe(o -> onGoogleClick());
    }

    /**
     * authType must be set before the sign-in starts, because onEvent forwards the result only
     * while it is non-null.
     */
    private void onGoogleClick() {
        authType = AuthType.GOOGLE;
        showAuthorizeWaitDialog();
        googleAuthService.onGoogleClick();
    }

    private void showAuthorizeWaitDialog() {
        showDialog(R.string.synchronization_authorize_wait);
    }

    /**
     * The wait dialog stays up until onSyncComplete or onSyncError hides it.
     */
    private void onSyncClick() {
        showDialog(R.string.synchronization_sync_wait);
        SyncService.getInstance().startSync();
    }

    private void onBackupFilesClick() {
        mNavigationHandler.openFragment(BackupListFragment.class, true, null);
    }

    /**
     * RxPermissions emits a single boolean for the request, true only when both permissions are
     * granted.
     */
    private Observable<Boolean> checkStoragePermissions() {
        return new RxPermissions(getActivity())
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /**
     * Signs out of Firebase at once, then after 3500 ms clears the stored settings, returns to the
     * sign-in screen and hides the wait dialog.
     */
    private void changeAccount() {
        showDialog(R.string.wait);
        FirebaseAuth.getInstance().signOut();
        userView.postDelayed(() -> {
            userSettings.clear();
            updateEmptyUserView();
            hideDialog();
        }, 3500);
    }

    /**
     * Only the positive button runs doClearData; the background color is applied after show()
     * because the dialog must exist first.
     */
    private void clearDataClick() {
        AlertDialog dialog = new AlertDialog.Builder(getContext(), ColorUtil.getDialogThemeResId())
                .setMessage(R.string.are_you_sure)
                .setPositiveButton(R.string.yes, (dialogInterface, i) -> doClearData())
                .setNegativeButton(R.string.no, null)
                .setCancelable(true)
                .create();
        dialog.show();
        BaseDialog.prepareBgColor(dialog);
    }

    /**
     * Each missing precondition (Firebase user, non-empty stored token, stored user, usable
     * credential) hides the dialog and stops. Otherwise the stored token is used as a Google ID
     * token to reauthenticate, and the account is deleted once reauthentication finishes.
     */
    private void doClearData() {
        showDialog(R.string.wait);
        // Runs before any check, so local data is cleared even when the account deletion is
        // skipped.
        SyncService.clearUserData();
        FirebaseAuth firebaseAuth = FirebaseAuth.getInstance();
        FirebaseUser user = firebaseAuth.getCurrentUser();
        if (user == null) {
            hideDialog();
            return;//ignore
        }
        String token = userSettings.getUserToken();
        if (token == null || token.isEmpty() || userSettings == null || userSettings.getUser() == null) {
            hideDialog();
            return;
        }

        AuthCredential credential = null;
        // Only GOOGLE yields a credential; any other auth type leaves it null and ends the method
        // below.
        switch (userSettings.getUser().getAuthType()) {
            case GOOGLE:
                credential = GoogleAuthProvider.getCredential(token, null);
                break;
        }
        if (credential == null) {
            hideDialog();
            return;
        }
        user.reauthenticate(credential)
                .addOnCompleteListener(reauthenticateTask -> user.delete().addOnCompleteListener(deleteTask -> {
                    // On a failed delete the stored user is kept and an error toast is shown.
                    if (!deleteTask.isSuccessful()) {
                        hideDialog();
                        Toast.makeText(getContext(), R.string.error, Toast.LENGTH_LONG).show();
                        return;
                    }
                    // Same 3500 ms delayed reset as changeAccount, followed by a confirmation
                    // toast.
                    userView.postDelayed(() -> {
                        userSettings.clear();
                        updateEmptyUserView();
                        hideDialog();
                        Toast.makeText(getContext(), R.string.account_deleted, Toast.LENGTH_LONG).show();
                    }, 3500);
                }));
    }

    /**
     * Requires a non-null stored user. When online, the avatar is loaded from the icon URL and a
     * load error falls back to the initial letter; when offline, the letter is shown directly.
     */
    private void updateUserView() {
        authorizationView.setVisibility(View.GONE);
        userView.setVisibility(View.VISIBLE);
        userNameTextView.setText(userSettings.getUser().getName());
        userEmailTextView.setText(userSettings.getUser().getEmail());
        syncCompleteTextView.setVisibility(View.GONE);
        if (NetworkService.isConnect()) {
            avatarNameTextView.setVisibility(View.GONE);
            SimpleImageLoader.loadObservable(userSettings.getUser().getIconUrl())
                    .compose(RxUtil.applyNetSchedulers())
                    .subscribe(avatarImageView::setImageBitmap, throwable -> showEmptyUserIcon());
        } else {
            showEmptyUserIcon();
        }

        updateSyncTime();
        updateSocView();
        hideDialog();
        //listeners
        RxView.clicks(syncView)
                .flatMap(o -> checkStoragePermissions())
                .filter(granted -> granted && networkFilter())
                .subscribe(o -> onSyncClick());

        RxView.clicks(backupFilesView)
                .flatMap(o -> checkStoragePermissions())
                .filter(granted -> granted)
                .subscribe(o -> onBackupFilesClick());

        RxView.clicks(changeAccountView)
                .subscribe(o -> changeAccount());

        RxView.clicks(clearDataView)
                .subscribe(o -> clearDataClick());
    }

    private void showEmptyUserIcon() {
        avatarNameTextView.setVisibility(View.VISIBLE);
        // Shows the uppercased first character, e.g. "john" becomes "J"; the name must be
        // non-empty for substring(0, 1).
        avatarNameTextView.setText(userSettings.getUser().getName().substring(0, 1).toUpperCase());
        avatarImageView.setBackgroundResource(R.drawable.item_action_color);
        ColorUtil.prepareColorView(avatarImageView, R.color.colorPrimary);
    }


    /**
     * Any non-null auth type shows the Google label and icon.
     */
    private void updateSocView() {
        if (userSettings.getUser() == null ||
                userSettings.getUser().getAuthType() == null) {
            socTextView.setVisibility(View.GONE);
            socImageView.setVisibility(View.GONE);
        } else {
            socTextView.setVisibility(View.VISIBLE);
            socImageView.setVisibility(View.VISIBLE);
            socTextView.setText(R.string.synchronization_google);
            socImageView.setImageResource(R.drawable.google_plus);
        }
    }

    /**
     * Used as an Rx filter: true when connected; otherwise it shows a short toast and drops the
     * click.
     */
    private boolean networkFilter() {
        if (NetworkService.isConnect()) {
            return true;
        }
        Toast.makeText(getContext(), R.string.synchronization_no_network, Toast.LENGTH_SHORT).show();
        return false;
    }

    /**
     * getString and getActivity need an attached fragment, so the update is skipped after detach.
     * A lastSync of 0 or less shows " - ".
     */
    private void updateSyncTime() {
        if (!isAdded()) {
            return;
        }
        String time = userSettings.getLastSync() > 0 ?
                DateUtil.getInstance().getSyncTime(userSettings.getLastSync(), getActivity()) :
                " - ";
        lastBackupTextView.setText(getString(R.string.synchronization_backup_last, time));
    }

    /**
     * Delivered on the main thread; it passes the result to GoogleAuthService only while a sign-in
     * is in progress.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OnMainActivityResultEvent event) {
        if (authType == null) {
            return;
        }
        googleAuthService.onMainActivityResultEvent(event);
    }

    @Override
    public void onAuthComplete(User user) {
        // A null user ends the sign-in attempt without changing the screen.
        if (user == null) {
            authType = null;
            return;
        }
        // The same uid as the stored user is ignored, so a repeated callback does not save again
        // or start a second sync.
        if (userSettings.getUser() != null && userSettings.getUser().getUid().equals(user.getUid())) {
            return;// ignore uid is already authorized
        }
        // When authType is null and the user already has an auth type, as on the Firebase-restore
        // path of prepareScreenState, the user's own type is kept.
        if (authType != null || user.getAuthType() == null) {
            user.setAuthType(authType);
        }
        onCompleteSaveUser(user);
        // Clearing the held event stops onResume from replaying it.
        FirebaseAuthService.setEvent(null);

    }

    @Override
    public void onAuthError(String message) {
        authType = null;
        FirebaseAuthService.setEvent(null);
        hideDialog();
        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onAuthError(int messageResId) {
        authType = null;
        FirebaseAuthService.setEvent(null);
        // Any exception from hiding the dialog or showing the toast is swallowed.
        try {
            hideDialog();
            Toast.makeText(getContext(), messageResId, Toast.LENGTH_SHORT).show();
        } catch (Exception ex) {
        }
    }


    /**
     * Saves before updateUserView, which reads the user back from userSettings, then starts a
     * sync.
     */
    public void onCompleteSaveUser(User user) {
        userSettings.setUser(user);
        userSettings.save();
        updateUserView();
        onSyncClick();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Replays an activity result held by FirebaseAuthService; it goes through onEvent, so it
        // is still ignored unless authType is set.
        if (FirebaseAuthService.isEvent()) {
            onEvent(FirebaseAuthService.getEvent());
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (outState == null) {
            outState = new Bundle();
        }
        // Ensures waitDialog is non-null before it is read; a dialog created here reports
        // isShowing false.
        checkDialog();
        outState.putBoolean("showingWait", waitDialog.isShowing());
        outState.putString("waitText", waitDialog.getText());
        super.onSaveInstanceState(outState);
    }

    /**
     * Reopens the wait dialog with its saved text only when it was showing at save time.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (savedInstanceState == null) {
            return;
        }
        if (!savedInstanceState.getBoolean("showingWait", false)) {
            return;
        }
        showDialog(savedInstanceState.getString("waitText", ""));
    }

    /**
     * Records the current time as the last sync, refreshes the label, and posts
     * SyncCompleteEvent(true) for other EventBus subscribers.
     */
    @Override
    public void onSyncComplete() {
        hideDialog();
        userSettings.setLastSync(System.currentTimeMillis());
        userSettings.save();
        updateSyncTime();
        syncCompleteTextView.setVisibility(View.VISIBLE);
        Toast.makeText(getContext(), R.string.synchronization_complete, Toast.LENGTH_LONG).show();
        EventBus.getDefault().post(new SyncCompleteEvent(true));
    }

    @Override
    public void onSyncError() {
        hideDialog();
        InfoDialog.show(getContext(), R.string.synchronization_error);
    }

    /**
     * Dismisses the dialog, releases the auth service and unregisters the sync listener before the
     * superclass teardown.
     */
    @Override
    public void onDestroy() {
        destroyDialog();
        if (googleAuthService != null) {
            googleAuthService.onDestroy();
        }
        SyncService.getInstance().removeListener(this);
        super.onDestroy();
    }

    public void showDialog(String msg) {
        checkDialog();
        waitDialog.show(msg);
    }

    public void showDialog(@StringRes int textResId) {
        checkDialog();
        waitDialog.show(textResId);
    }

    /**
     * Hiding also destroys the dialog, so the next show creates a fresh one with the current
     * context.
     */
    public void hideDialog() {
        checkDialog();
        waitDialog.hide();
        destroyDialog();
    }

    private void checkDialog() {
        if (waitDialog != null) return;
        waitDialog = new WaitDialog(getContext());
    }

    public void destroyDialog() {
        if (waitDialog != null) {
            waitDialog.dismiss();
            waitDialog = null;
        }
    }
}
