// Stand-in for the Facebook SDK (a sign-in service, not rebuilt here): there is nothing to set up.
package com.facebook;

import android.content.Context;

public class FacebookSdk {
    public static void sdkInitialize(Context context) {
    }
}
