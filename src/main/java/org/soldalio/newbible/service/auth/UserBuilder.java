/*
 * Converts a Firebase account into the app's User through one static method, filling in the uid,
 * name, e-mail and icon url.
 */
package org.soldalio.newbible.service.auth;

import android.net.Uri;

import com.google.firebase.auth.FirebaseUser;

import org.soldalio.newbible.model.User;

/**
 * Builds the stored user from the signed-in Firebase account.
 */
public abstract class UserBuilder {

    /**
     * Null for no account. An account without a display name is named by its e-mail, and one
     * without a picture gets a null icon url.
     */
    public static User build(FirebaseUser firebaseUser) {
        if (firebaseUser == null) {
            return null;
        }
        String name = firebaseUser.getDisplayName();
        if (name == null || name.isEmpty()) {
            // If the e-mail is null as well, the name stays null.
            name = firebaseUser.getEmail();
        }
        Uri photoUrl = firebaseUser.getPhotoUrl();
        // The e-mail serves both as the fallback name and as the e-mail field; the photo Uri is
        // stored in its string form.
        return new User(firebaseUser.getUid(), name, firebaseUser.getEmail(),
                photoUrl == null ? null : photoUrl.toString());
    }
}
