// Stand-in for Firebase Auth (not served here; sign-in services are not rebuilt): signing in with
// the local account's credential gives a FirebaseUser for it, kept in the app's preferences until
// sign-out.
package com.google.firebase.auth;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

public class FirebaseAuth {

    private static FirebaseAuth instance;

    private final SharedPreferences preferences;
    private FirebaseUser currentUser;

    private FirebaseAuth(SharedPreferences preferences) {
        this.preferences = preferences;
        currentUser = FirebaseUser.fromToken(preferences.getString("token", null));
    }

    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) {
            instance = new FirebaseAuth(FirebaseApp.getApplicationContext()
                    .getSharedPreferences("firebase_auth", Context.MODE_PRIVATE));
        }
        return instance;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    /** Fails when the credential's ID token names no account. */
    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        FirebaseUser user = FirebaseUser.fromToken(credential.idToken);
        if (user == null) {
            // Real Firebase Auth fails here with FirebaseAuthInvalidCredentialsException; this
            // gives IllegalArgumentException, so code that checks the exception type sees a
            // different one.
            return Tasks.forException(new IllegalArgumentException("The credential names no account"));
        }
        setCurrentUser(user);
        return Tasks.forResult(() -> user);
    }

    public void signOut() {
        setCurrentUser(null);
    }

    synchronized void setCurrentUser(FirebaseUser user) {
        currentUser = user;
        preferences.edit().putString("token", user == null ? null : user.token).apply();
    }
}
