// Stand-in for SafeDK's instrumentation bridge: nothing is instrumented here.
package com.safedk.android.internal;

import android.app.Application;

public class DexBridge {
    public static void appClassOnCreateBefore(Application application) {
    }
}
