/*
 * Static dispatch layer that turns string commands from the game script into calls on the Activity
 * registered by init. sdkCallFunc runs actions and returns an int, callFunc answers queries with a
 * string, and both pass unknown names on to AppActivity.callFunc. init must run first, and most
 * commands cast the stored Activity to AppActivity. Any exception is caught, logged and turned
 * into the method's fallback value.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import com.safedk.android.analytics.brandsafety.BrandSafetyUtils;
import com.safedk.android.utils.Logger;

public class GameHelper {
    private static String TAG = "cocos2dx";
    private static GameHelper instance = null ;
    /**
     * Set by init and read by every static method; it stays null until init runs.
     */
    private static Activity sActivity;

    public static GameHelper getInstance(){
        if(instance == null) {
            instance = new GameHelper();
        }

        return instance;
    }

    public static void init(Activity act){
        sActivity = act;
    }


    /**
     * Returns 1 or 0 only for isSwitchAccount and isShowAccountCenter. Every other command returns
     * -1, including unknown ones forwarded to AppActivity.callFunc and any that throw. arg2 and
     * arg3 are used only by TrackingIO_event and by forwarded calls, and arg4 only by showCS and
     * forwarded calls.
     */
    public static int sdkCallFunc(String func, String arg1, int arg2, float arg3, String arg4)
    {
        Log.d(TAG, "== sdkCallFunc =="+ func + ",arg1:"+arg1+",arg2:"+String.valueOf(arg2)+",arg3:"+String.valueOf(arg3)+",arg4:"+arg4);
        try
        {
            if (func.equals("login")) {
                ((AppActivity) sActivity).login();
            } else if(func.equals("logout")) {
                ((AppActivity) sActivity).logout();
            } else if (func.equals("sdkInit")) {
                ((AppActivity) sActivity).sdkInit();
            } else if (func.equals("checkPlatform")) {
                ((AppActivity) sActivity).checkPlatform();
            } else if (func.equals("showCS")) {
                ((AppActivity) sActivity).showCS(arg1,arg4);
            } else if (func.equals("switchAccount")) {
                ((AppActivity) sActivity).switchAccount();
            } else if (func.equals("isSwitchAccount")){
                return ((AppActivity) sActivity).isSwitchAccount()?1:0;
            } else if (func.equals("isShowAccountCenter")) {
                return ((AppActivity) sActivity).isShowAccountCenter()?1:0;
            } else if (func.equals("showAccountCenter")) {
                ((AppActivity) sActivity).showAccountCenter();
            } else if (func.equals("exit")) {
                ((AppActivity) sActivity).exit();
            } else if (func.equals("sdkexit")) {
                ((AppActivity) sActivity).sdkexit();
            } else if (func.equals("submitExtraData")) {
                ((AppActivity) sActivity).submitExtraData(arg1);
            } else if (func.equals("pay")) {
                ((AppActivity) sActivity).pay(arg1);
            } else if (func.equals("TrackingIO_event")) {
                ((AppActivity) sActivity).trackingIOEvent(arg1, arg2, arg3);
            } else if (func.equals("openUrl")) {
                // If no app can handle the URL, startActivity throws; the surrounding catch logs
                // it and the method returns -1.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(arg1));
                startActivitySafely(sActivity, intent);
            } else if (func.equals("exitAPP")) {
                ((AppActivity) sActivity).exit();
            } else if (func.equals("showAd")) {
                ((AppActivity) sActivity).showAd();
            } else if (func.equals("fbLogin")) {
                ((AppActivity) sActivity).fbLogin();
            } else if (func.equals("googleLogin")) {
                ((AppActivity) sActivity).googleLogin();
            } else if (func.equals("queryPurchases")) {
                ((AppActivity) sActivity).queryPurchases();
            } else if (func.equals("handlePurchase")) {
                ((AppActivity) sActivity).handlePurchase(arg1);
            } else if (func.equals("hideSplash")) {
                ((AppActivity) sActivity).hideSplash();
            } else {
                ((AppActivity) sActivity).callFunc(func, arg1, arg2, arg3, arg4);
            }
        } catch (Exception e) {

            Log.i(TAG, "Exception===" + func+"msg:"+e.getMessage());
        }

        return -1;
    }

    /**
     * Returns device and app facts as strings, or "error" when a lookup throws. idfa and deviceID
     * both return the same ANDROID_ID value, while getuiId, ip and app_name return empty strings.
     */
    public static String callFunc(String func, String arg1, int arg2, float arg3, String arg4)
    {
        Log.d("gamecore", "== callFunc =="+ func + ",arg1:"+arg1+",arg2:"+String.valueOf(arg2)+",arg3:"+String.valueOf(arg3)+",arg4:"+arg4);

        try
        {
            if (func.equals("idfa")) {
                return Settings.Secure.getString(sActivity.getContentResolver(), Settings.Secure.ANDROID_ID);
            } else if (func.equals("deviceID")) {
                return Settings.Secure.getString(sActivity.getContentResolver(), Settings.Secure.ANDROID_ID);
            } else if (func.equals("getuiId")) {
                return "";
            } else if (func.equals("getDeviceName")) {
                // For brand b, device d and model m, this gives b_d(m).
                return Build.BRAND+"_"+Build.DEVICE+"("+Build.MODEL+")";
            } else if(func.equals("ip")) {
                return "";
            } else if(func.equals("app_name")) {
                return "";
            } else if(func.equals("package_name")) {
                return sActivity.getPackageName();
            } else if(func.equals("package_version")) {
                    // Flags 0 fetch only basic package info; if the package is not found, the
                    // lookup throws and the method returns "error".
                    PackageInfo pi= sActivity.getPackageManager().getPackageInfo(sActivity.getPackageName(), 0);
                return pi.versionName;
            } else if(func.equals("system_version")) {
                // A release value of 13 gives android_13.
                return "android_"+ Build.VERSION.RELEASE;
            } else if(func.equals("channel")) {
                return ((AppActivity)sActivity).getChannel();
            } else if(func.equals("bindPhone")) {
                ((AppActivity) sActivity).bindPhone(arg1, arg4);
                return "";
            } else if(func.equals("getBindPhone")){
                return ((AppActivity) sActivity).getBindPhone();
            }
            else
                return ((AppActivity)sActivity).callFunc(func, arg1, arg2, arg3, arg4);
        } catch(Exception e) {

            Log.i(TAG, "Exception===" + func);
        }

        return "error";
    }

    /**
     * A null intent is ignored; otherwise the intent is passed to BrandSafetyUtils.detectAdClick
     * with a fixed package string before it is started.
     */
    public static void startActivitySafely(Activity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");

        if (intent == null) {
            return;
        }
        BrandSafetyUtils.detectAdClick(intent, "org.coco2dx");
        activity.startActivity(intent);
    }

}
