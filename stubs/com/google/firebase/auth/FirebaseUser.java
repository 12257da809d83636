// Stand-in for Firebase Auth's user (not served here): the account named by the ID token that
// the local sign-in stand-in issued.
package com.google.firebase.auth;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public class FirebaseUser {

    final String token;
    private final JsonObject claims;

    private FirebaseUser(String token, JsonObject claims) {
        this.token = token;
        this.claims = claims;
    }

    /** The user the token's claims name, or null when it names none. */
    static FirebaseUser fromToken(String token) {
        if (token == null) {
            return null;
        }
        try {
            JsonElement claims = JsonParser.parseString(token);
            return claims.isJsonObject() && claims.getAsJsonObject().has("sub")
                    ? new FirebaseUser(token, claims.getAsJsonObject()) : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    public String getUid() {
        return claims.get("sub").getAsString();
    }

    public String getDisplayName() {
        return claims.has("name") ? claims.get("name").getAsString() : null;
    }

    public String getEmail() {
        return claims.has("email") ? claims.get("email").getAsString() : null;
    }

    /** The local account has no picture. */
    public Uri getPhotoUrl() {
        return null;
    }

    /** Succeeds when the credential names this same user. */
    public Task<Void> reauthenticate(AuthCredential credential) {
        FirebaseUser user = fromToken(credential.idToken);
        return user != null && user.getUid().equals(getUid()) ? Tasks.forResult(null)
                : Tasks.forException(new IllegalArgumentException("The credential names another account"));
    }

    /** Deletes the account: the user is signed out. */
    public Task<Void> delete() {
        FirebaseAuth auth = FirebaseAuth.getInstance();
        if (auth.getCurrentUser() != null && auth.getCurrentUser().getUid().equals(getUid())) {
            auth.setCurrentUser(null);
        }
        // Always succeeds at once, unlike Firebase, which can fail with
        // FirebaseAuthRecentLoginRequiredException; only the session is dropped, so signing in
        // again gives the same uid "local".
        return Tasks.forResult(null);
    }
}
