package org.cocos2dx.javascript;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

/**
 * The engine activity that the game script talks to through GameHelper. Channel activities such as
 * GameSdkActivity fill in the SDK calls; answers go back to the script with callbackToJsFunction.
 */
public abstract class AppActivity extends Cocos2dxActivity {
    private static final String PREFS = "AppActivity";
    private static final String BIND_PHONE = "bindPhone";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GameHelper.init(this);
    }

    public abstract void login();

    public abstract void fbLogin();

    public abstract void googleLogin();

    public abstract void handlePurchase(String params);

    public abstract void showCS(String entranceId, String userInfo);

    public abstract void pay(String infoJson);

    public abstract void trackingIOEvent(String eventName, int extType, float revenue);

    public abstract String getUUID();

    public abstract void queryPurchases();

    public abstract void hideSplash();

    public abstract String callFunc(String name, String s, int i, float f, String ts);

    public abstract void logout();

    /** The base has no ad of its own; a channel shows its ads after calling this. */
    public void showAd() {
    }

    /**
     * Evaluates funcName(param) in the game script on the GL thread, e.g. ("SDK.getAdReward", "0")
     * runs SDK.getAdReward(0).
     */
    public void callbackToJsFunction(final String funcName, final String param) {
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString(funcName + "(" + param + ")");
            }
        });
    }

    public void exit() {
        finish();
    }

    /** This channel has no SDK exit dialog. */
    public void sdkexit() {
        exit();
    }

    public boolean isSwitchAccount() {
        return false;
    }

    public boolean isShowAccountCenter() {
        return false;
    }

    /** Signs out, so the next sign-in can take another account. */
    public void switchAccount() {
        logout();
    }

    public void showAccountCenter() {
    }

    /** The SDKs start in onCreate. */
    public void sdkInit() {
    }

    public void checkPlatform() {
    }

    public void submitExtraData(String data) {
    }

    /** The application's meta-data "channel" from the manifest. */
    public String getChannel() {
        try {
            ApplicationInfo info = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData == null ? "" : info.metaData.getString("channel", "");
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public void bindPhone(String phone, String second) {
        getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(BIND_PHONE, phone).apply();
    }

    public String getBindPhone() {
        return getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(BIND_PHONE, "");
    }
}
