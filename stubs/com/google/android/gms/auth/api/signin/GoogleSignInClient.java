// Stand-in for Google sign-in's client (a sign-in service, not rebuilt here): its intent starts the
// sign-in screen with the options asked; signing out is logged under the tag TAG.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;
import android.util.Log;

public class GoogleSignInClient {
    public static final String TAG = "GoogleSignInClient";
    private final GoogleSignInOptions options;

    GoogleSignInClient(GoogleSignInOptions options) {
        this.options = options;
    }

    public Intent getSignInIntent() {
        return new Intent(GoogleSignIn.ACTION_SIGN_IN)
                .putExtra(GoogleSignIn.EXTRA_REQUEST_EMAIL, options.requestEmail)
                .putExtra(GoogleSignIn.EXTRA_SERVER_CLIENT_ID, options.serverClientId);
    }

    public void signOut() {
        Log.i(TAG, "signOut");
    }
}
