// Stand-in for the AppLovin MAX SDK (an ad service, not rebuilt here): initialising marks the SDK
// ready and tells the listener at once.
package com.applovin.sdk;

import android.content.Context;

public class AppLovinSdk {
    private static final AppLovinSdk INSTANCE = new AppLovinSdk();
    private boolean initialized;

    public interface SdkInitializationListener {
        void onSdkInitialized(AppLovinSdkConfiguration configuration);
    }

    public static AppLovinSdk getInstance(Context context) {
        return INSTANCE;
    }

    public static void initializeSdk(Context context, SdkInitializationListener listener) {
        INSTANCE.initialized = true;
        listener.onSdkInitialized(new AppLovinSdkConfiguration());
    }

    /** There is one network here, so there is nothing to mediate. */
    public void setMediationProvider(String mediationProvider) {
    }

    public boolean isInitialized() {
        return initialized;
    }
}
