// Stand-in for Play services' signed-in account (sign-in services are not rebuilt): the local
// account picked by LocalSignInActivity.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInAccount {

    private final String idToken;

    GoogleSignInAccount(String idToken) {
        this.idToken = idToken;
    }

    /** Null unless the sign-in options requested an ID token. */
    public String getIdToken() {
        return idToken;
    }
}
