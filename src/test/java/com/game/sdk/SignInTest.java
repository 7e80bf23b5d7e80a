/*
 * Checks Facebook and Google sign-in as the game calls them. Each call starts a sign-in screen for
 * a result, and the test answers it. The outcome reaches the script as SDK.platformBackLogin with
 * the token and code 1, or code 0 on cancel or error. Both logout and switchAccount must clear the
 * Facebook token and sign out of Google.
 */
package com.game.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.util.Arrays;

public class SignInTest extends GameTestBase {
    private static final String FB_SUCCESS =
            "SDK.platformBackLogin({\"userID\":\"1001\",\"accessToken\":\"fb-token-1\", \"code\":\"1\"})";
    private static final String FAILED = "SDK.platformBackLogin({code:0})";

    @Before
    public void launchSignedOut() {
        // Cleared before launch so that every test begins signed out of Facebook.
        AccessToken.setCurrentAccessToken(null);
        launch();
    }

    /**
     * Makes the game call and returns the screen it started for a result, or null if it started
     * none.
     */
    private IntentForResult call(String func) {
        sdkCall(func, "");
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    private void answer(IntentForResult screen, int resultCode, Intent data) {
        shadowOf(activity).receiveResult(screen.intent, resultCode, data);
    }

    private void facebookSignIn() {
        IntentForResult screen = call("fbLogin");
        assertEquals(LoginManager.ACTION_LOGIN, screen.intent.getAction());
        answer(screen, Activity.RESULT_OK, new Intent()
                .putExtra(LoginManager.EXTRA_USER_ID, "1001").putExtra(LoginManager.EXTRA_TOKEN, "fb-token-1"));
    }

    @Test
    public void fbLoginSendsTokenAndSignedInUserSkipsScreen() {
        facebookSignIn();
        // Already signed in, the second fbLogin opens no screen but sends the same success again.
        assertNull(call("fbLogin"));
        assertEquals(Arrays.asList(FB_SUCCESS, FB_SUCCESS), scripts());
    }

    @Test
    public void fbLoginCancelOrErrorSendsCodeZero() {
        answer(call("fbLogin"), Activity.RESULT_CANCELED, null);
        // RESULT_OK without a user id or token counts as an error, the same as a cancel.
        answer(call("fbLogin"), Activity.RESULT_OK, new Intent());
        assertEquals(Arrays.asList(FAILED, FAILED), scripts());
    }

    @Test
    public void googleLoginSendsIdTokenOrCodeZeroWhenCancelled() {
        IntentForResult screen = call("googleLogin");
        // The Google screen must carry request code 901 and the server client id extra.
        assertEquals(901, screen.requestCode);
        assertEquals("YOUR_GOOGLE_CLIENT_ID", screen.intent.getStringExtra(GoogleSignIn.EXTRA_SERVER_CLIENT_ID));
        answer(screen, Activity.RESULT_OK, new Intent()
                .putExtra(GoogleSignIn.EXTRA_ID, "42").putExtra(GoogleSignIn.EXTRA_ID_TOKEN, "g-token"));
        answer(call("googleLogin"), Activity.RESULT_CANCELED, null);
        assertEquals(Arrays.asList("SDK.platformBackLogin({\"user_id\":\"42\",\"id_token\":\"g-token\", \"code\":\"1\"})",
                FAILED), scripts());
    }

    @Test
    public void logoutAndSwitchAccountSignOutOfBoth() {
        for (String func : new String[] {"logout", "switchAccount"}) {
            facebookSignIn();
            sdkCall(func, "");
            assertNull(AccessToken.getCurrentAccessToken());
            assertEquals(LoginManager.ACTION_LOGIN, call("fbLogin").intent.getAction());
        }
        // Google gets one signOut per sign-out call, two in all.
        assertEquals(Arrays.asList("signOut", "signOut"), logged(GoogleSignInClient.TAG));
    }
}
