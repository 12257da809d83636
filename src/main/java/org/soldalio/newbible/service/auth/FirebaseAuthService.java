/*
 * Base for sign-in providers. A subclass turns its provider's result into an AuthCredential and
 * calls signInWithCredential. When that finishes, it either stores the token and reports the
 * signed-in user, or reports a failure, all through the optional OnAuthListener. A static event
 * slot, shared by every instance, holds one OnMainActivityResultEvent until it is replaced or set
 * to null.
 */
package org.soldalio.newbible.service.auth;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;

import easy.bible.read.understand.simple.R;

import org.soldalio.newbible.event.OnMainActivityResultEvent;
import org.soldalio.newbible.model.User;
import org.soldalio.newbible.util.UserSettings;

public abstract class FirebaseAuthService {
    /**
     * Static, so it outlives any single service instance; isEvent reports whether one is stored.
     */
    private static OnMainActivityResultEvent event = null;

    public static OnMainActivityResultEvent getEvent() {
        return event;
    }

    public static void setEvent(OnMainActivityResultEvent event) {
        FirebaseAuthService.event = event;
    }

    public static boolean isEvent() {
        return event != null;
    }

    private FirebaseAuth firebaseAuth = FirebaseAuth.getInstance();
    private OnAuthListener onAuthListener;

    public FirebaseAuthService(OnAuthListener onAuthListener) {
        this.onAuthListener = onAuthListener;
    }

    protected void onAuthComplete(User user) {
        // With no listener, results are dropped silently.
        if (onAuthListener == null) {
            return;
        }
        onAuthListener.onAuthComplete(user);
    }

    protected void onAuthError(String message) {
        if (onAuthListener == null) {
            return;
        }
        onAuthListener.onAuthError(message);
    }

    protected void onAuthError(int resId) {
        if (onAuthListener == null) {
            return;
        }
        onAuthListener.onAuthError(resId);
    }

    protected void signInWithCredential(AuthCredential credential, final String userToken) {
        firebaseAuth.signInWithCredential(credential)
                .addOnCompleteListener(task -> signInWithCredentialComplete(task, userToken));
    }

    protected void signInWithCredentialComplete(@NonNull Task<AuthResult> task, String userToken) {
        if (task.isSuccessful()) {
            // The token is saved only after Firebase accepts the credential, so a failed sign-in
            // keeps the previous value.
            UserSettings.getInstance().setUserToken(userToken);
            onAuthComplete(UserBuilder.build(firebaseAuth.getCurrentUser()));
        } else {
            onAuthError(R.string.error_authentication_failed);
        }
    }
}
