// Stand-in for Firebase Auth's Google provider (not served here): turns the local account's ID
// token into a credential.
package com.google.firebase.auth;

public class GoogleAuthProvider {

    private GoogleAuthProvider() {
    }

    public static AuthCredential getCredential(String idToken, String accessToken) {
        // The access token is dropped; only the ID token is kept.
        return new AuthCredential(idToken);
    }
}
