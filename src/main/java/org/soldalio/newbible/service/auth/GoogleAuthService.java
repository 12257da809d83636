/*
 * Runs Google sign-in and hands the resulting ID token to the Firebase flow of the base class. The
 * constructor builds a GoogleApiClient tied to the activity, and onGoogleClick launches the
 * account picker. The caller must pass the activity result to onMainActivityResultEvent, which
 * turns a successful account into a credential. onDestroy detaches the client from the activity
 * again.
 */
package org.soldalio.newbible.service.auth;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.GoogleAuthProvider;

import easy.bible.read.understand.simple.R;

import org.soldalio.newbible.event.OnMainActivityResultEvent;

public class GoogleAuthService extends FirebaseAuthService {
    private FragmentActivity activity;
    private GoogleApiClient mGoogleApiClient;

    public GoogleAuthService(FragmentActivity activity, OnAuthListener onAuthListener) {
        super(onAuthListener);
        this.activity = activity;
        initGoogle();
    }

    private void initGoogle() {
        // An ID token is requested for the web client id so that Firebase can accept it; email and
        // profile come with the account.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(activity.getString(R.string.default_web_client_id))
                .requestEmail()
                .requestProfile()
                .build();

        try {
            // enableAutoManage ties connecting and disconnecting to the activity's lifecycle and
            // sends connection failures to onAuthError. If building throws, the client stays null,
            // and onGoogleClick and onDestroy then do nothing.
            mGoogleApiClient = new GoogleApiClient.Builder(activity)
                    .enableAutoManage(activity, connectionResult -> {
                        onAuthError(connectionResult.getErrorMessage());
                    })
                    .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                    .build();
        } catch (Exception ignored) {
        }
    }

    public void onGoogleClick() {
        if (mGoogleApiClient == null) {
            return;
        }
        if (mGoogleApiClient.isConnected()) {
            // When already connected, clearing the default account makes the picker ask again
            // instead of reusing the last account.
            mGoogleApiClient.clearDefaultAccountAndReconnect();
        } else {
            mGoogleApiClient.connect();
        }
        Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient);
        activity.startActivityForResult(signInIntent, 3456);
    }

    public void onMainActivityResultEvent(OnMainActivityResultEvent event) {
        GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(event.getData());
        // A null or failed result, including a cancelled picker, reports the generic
        // authentication error.
        if (result != null && result.isSuccess()) {
            GoogleSignInAccount account = result.getSignInAccount();
            firebaseAuthWithGoogle(account);
        } else {
            onAuthError(R.string.error_authentication_failed);
        }
    }

    private void firebaseAuthWithGoogle(GoogleSignInAccount account) {
        // A null account ends the flow without calling either listener method.
        if (account == null) {
            return;
        }

        // The same ID token serves both as the credential and as the value the base class saves as
        // the user token.
        AuthCredential credential = GoogleAuthProvider.getCredential(account.getIdToken(), null);
        signInWithCredential(credential, account.getIdToken());
    }

    public void onDestroy() {
        if (mGoogleApiClient == null) {
            return;
        }
        mGoogleApiClient.stopAutoManage(activity);
        mGoogleApiClient.disconnect();
    }
}
