// Stand-in for Play services' Google sign-in API (sign-in services are not rebuilt): the sign-in
// intent opens LocalSignInActivity, which returns the one local account; its ID token carries the
// account's claims as JSON, for the Firebase Auth stand-in to read.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.gson.JsonObject;

public class GoogleSignInApi {

    public Intent getSignInIntent(GoogleApiClient client) {
        GoogleSignInOptions options = client.getOptions(Auth.GOOGLE_SIGN_IN_API);
        Intent intent = new Intent(client.getContext(), LocalSignInActivity.class);
        if (options != null) {
            intent.putExtra("serverClientId", options.serverClientId)
                    .putExtra("requestEmail", options.email)
                    .putExtra("requestProfile", options.profile);
        }
        return intent;
    }

    /** A failed result unless the intent is the picked account; only what was requested is given. */
    public GoogleSignInResult getSignInResultFromIntent(Intent data) {
        if (data == null || data.getStringExtra("id") == null) {
            return new GoogleSignInResult(null);
        }
        String serverClientId = data.getStringExtra("serverClientId");
        JsonObject claims = new JsonObject();
        claims.addProperty("sub", data.getStringExtra("id"));
        claims.addProperty("aud", serverClientId);
        if (data.getBooleanExtra("requestProfile", false)) {
            claims.addProperty("name", data.getStringExtra("name"));
        }
        if (data.getBooleanExtra("requestEmail", false)) {
            claims.addProperty("email", data.getStringExtra("email"));
        }
        // A real Google ID token is a signed JWT; here the token is the plain JSON text of the
        // claims, with no issuer, expiry or signature.
        return new GoogleSignInResult(new GoogleSignInAccount(serverClientId == null ? null : claims.toString()));
    }
}
