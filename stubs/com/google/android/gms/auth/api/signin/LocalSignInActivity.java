// Stand-in for Play services' account picker (sign-in services are not rebuilt): picks the one
// local account at once and returns it to the caller of the sign-in intent.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class LocalSignInActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_OK, new Intent().putExtras(getIntent())
                .putExtra("id", "local")
                .putExtra("name", "Local user")
                .putExtra("email", "user@localhost"));
        finish();
    }
}
