/*
 * Application subclass that installs MultiDex in attachBaseContext, before any other code of the
 * app runs. onCreate routes through SafeDK hooks: it logs, calls DexBridge.appClassOnCreateBefore,
 * then the static helper, which reaches Application.onCreate through the private super$onCreate.
 */
package com.game.sdk;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;

import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

public class GameApplication extends Application {

    // SafeDK instrumentation hook that runs the original onCreate
    public static void safedk_GameApplication_onCreate_cde611644f2de18976bcabe7e4323126(GameApplication app) {
        app.super$onCreate();
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        Logger.d("SafeDK|SafeDK: App> Lcom/game/sdk/GameApplication;->onCreate()V");
        DexBridge.appClassOnCreateBefore(this);
        safedk_GameApplication_onCreate_cde611644f2de18976bcabe7e4323126(this);

    }

    private void super$onCreate() {
        super.onCreate();
    }
}
