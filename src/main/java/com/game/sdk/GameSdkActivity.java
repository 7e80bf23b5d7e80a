/*
 * Hosts the game as a Cocos activity and connects its calls to third-party services. onCreate
 * starts AppLovin, AIHelp, AppsFlyer, Firebase and the Facebook and Google helpers, and the
 * overridden hooks then route login, payment, ads, customer support and event tracking to them.
 * Several inputs arrive as '#'-joined strings and are split into fields here. A persistent device
 * id is kept in a file in app-private storage and is made from a hashed random UUID on first use.
 * callFunc maps short names to device probes (model, memory, screen, CPU, network) that return
 * strings, and a full-screen splash image added at creation is hidden later through hideSplash.
 */
package com.game.sdk;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.login.LoginManager;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.safedk.android.analytics.brandsafety.DetectTouchUtils;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.aihelp.config.ApiConfig;
import net.aihelp.config.UserConfig;
import net.aihelp.init.AIHelpSupport;

import org.cocos2d.client_h5.R;
import org.cocos2dx.javascript.AppActivity;

public class GameSdkActivity extends AppActivity {
    /**
     * Strings returned by getNetworkState, so callers compare against these exact values.
     */
    public final static String NETWORN_NONE = "not net";
    public final static String NETWORN_WIFI = "wifi";
    public final static String NETWORN_3G = "3G";
    public final static String NETWORN_4G = "4G";
    public final static String NETWORN_5G = "5G";
    public final static String NETWORN_MOBILE = "mobile";
    /**
     * Reference to this same activity, passed wherever the SDKs want an Activity or Context.
     */
    private Activity activity = this;
    AppEventsLogger fbLogger = null;

    FirebaseAnalytics mFirebaseAnalytics = null;
    /**
     * Static so the view set by showSplash is reachable from the Runnable in hideSplash; it stays
     * null until onCreate has run.
     */
    private static ImageView sSplashBgView;
    /**
     * Null until the AppLovin initialization callback fires, which may happen after onCreate has
     * returned.
     */
    private AppAdOpenManager appAdOpenManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the display awake for as long as this window is shown.
        getWindow().setFlags(
            WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, 
            WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        AppLovinSdk.getInstance(this).setMediationProvider( "max" );
        // Initialization is asynchronous and the ad manager is only created in the callback, which
        // is why showAd checks it for null.
        AppLovinSdk.initializeSdk(this, new AppLovinSdk.SdkInitializationListener() {
            @Override
            public void onSdkInitialized(final AppLovinSdkConfiguration configuration)
            {
                // AppLovin SDK is initialized, start loading ads
                appAdOpenManager = new AppAdOpenManager(activity);
            }

        });
        // The AIHelp app key, domain and app id are read from string resources.
        AIHelpSupport.init(this, this.getResources().getString(R.string.aihelperAppKey), this.getResources().getString(R.string.aihelperDomain), this.getResources().getString(R.string.aihelperAppid));
        String devKey = this.getResources().getString(R.string.afDevKey);
        // conversionListener is a field initializer, so it already exists when onCreate passes it
        // here; init has to come before start.
        AppsFlyerLib.getInstance().init(devKey, conversionListener, activity);
        AppsFlyerLib.getInstance().start(activity);
        // Firebase is initialized before FirebaseAnalytics.getInstance so the analytics instance
        // has an app to bind to.
        FirebaseApp.initializeApp(activity);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(activity);
        FaceBookUtils.getInstance().initSdk(activity);
        GoogleUtils.getInstance().initSDK(activity);
        // fbLogger and mFirebaseAnalytics are used by trackingIOEvent, which therefore assumes
        // onCreate has already run.
        fbLogger = AppEventsLogger.newLogger(activity); 
        // The splash is added last, on top of the content the parent onCreate has set up.
        this.showSplash();
    }

    @Override
    public void login() {

    }

    @Override
    public void fbLogin() {
        FaceBookUtils.getInstance().login();
    }

    @Override
    public void googleLogin() {
        GoogleUtils.getInstance().loginGoogle();
    }

    @Override
    public void logout() {
        // Signs out of both providers, whichever one was used to log in.
        LoginManager.getInstance().logOut();
        GoogleUtils.getInstance().signOut();
    }

    @Override
    public void handlePurchase(String params) {

    }

    @Override
    protected void onResume() {
        super.onResume();
    }
    @Override
    protected void onPause() {
        super.onPause();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(isTaskRoot()) {

        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Each result goes to both helpers, leaving each to act on the request codes it owns.
        FaceBookUtils.getInstance().onActivityResult(requestCode, resultCode, data);
        GoogleUtils.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }
    @Override
    protected void onStop() {
        super.onStop();
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void showAd() {
        super.showAd();
        // The manager only exists once the AppLovin SDK has finished initializing
        if (appAdOpenManager != null) {
            appAdOpenManager.showAdIfReady();
        }

    }

    @Override
    public void showCS(String entranceId, String userInfo) {
        UserConfig.Builder builder = new UserConfig.Builder();
        // The user info is 'name#server#id#tags'; for example 'Ann#s1#42#vip' gives four fields
        // and updates the profile. String.split drops trailing empty fields, so 'Ann#s1#42#'
        // yields three and the profile is left unchanged.
        String[] infoArr = userInfo.split("#");
        if (infoArr.length == 4) {
            builder.setUserName(infoArr[0]);
            builder.setServerId(infoArr[1]);
            builder.setUserId(infoArr[2]);
            builder.setUserTags(infoArr[3]);
            AIHelpSupport.updateUserInfo(builder.build());
        }
        ApiConfig.Builder faqBuilder = new ApiConfig.Builder();
        faqBuilder.setEntranceId(entranceId);
        // The support entrance named by entranceId opens whether or not the user info was
        // accepted.
        AIHelpSupport.show(faqBuilder.build());
    }

    @Override
    public void pay(String infoJson) {
        // Expects 'id#name#price#count', e.g. 'gem1#Gems#0.99#2' asks to buy 2 of gem1. Fewer than
        // four fields throws ArrayIndexOutOfBoundsException, and a non-numeric count throws
        // NumberFormatException.
        String[] infoArr = infoJson.split("#");
        String shopId = infoArr[0];
        String shopName = infoArr[1];
        String shopPrice = infoArr[2];
        String buyNum = infoArr[3];
        GoogleUtils.getInstance().pay(shopId, shopName, Integer.parseInt(buyNum));
    }

    @Override
    public void trackingIOEvent(String eventName, int extType, float revenue) {

        // Left empty in the default case, so AppsFlyer receives the event with no values.
        Map<String, Object> eventValues = new HashMap<String, Object>();

        Bundle currentparams = new Bundle();
        // extType 2 sends revenue to AppsFlyer only, 1 sends nothing, and any other value sends
        // the bare event name to Firebase, Facebook and AppsFlyer. The default label comes first
        // but still matches only values other than 1 and 2.
        switch (extType) {
            default:
                mFirebaseAnalytics.logEvent(eventName, currentparams);
                fbLogger.logEvent(eventName);
                AppsFlyerLib.getInstance().logEvent(activity, eventName, eventValues);
                break;
            case 1:
                break;
            case 2:
                // Revenue is boxed as a Float and the currency is fixed, e.g. revenue 4.99 logs
                // af_revenue=4.99 with af_currency=USD.
                eventValues.put("af_revenue", revenue);
                eventValues.put("af_currency", "USD");
                AppsFlyerLib.getInstance().logEvent(activity, eventName, eventValues);
                break;
        }
    }

    /**
     * AppsFlyer attribution callbacks; each one only writes the received data or error message to
     * the debug log.
     */
    AppsFlyerConversionListener conversionListener = new AppsFlyerConversionListener() {
    @Override
    public void onConversionDataSuccess(Map<String, Object> data) {
        for (String attrName : data.keySet()) {
            Log.d("LOG_TAG", "attribute: " + attrName + " = " + data.get(attrName));
        }
    }
    @Override
    public void onConversionDataFail(String errorMessage) {
        Log.d("LOG_TAG", "error getting conversion data: " + errorMessage);
    }
    @Override
    public void onAppOpenAttribution(Map<String, String> conversionData) {
        for (String attrName : conversionData.keySet()) {
            Log.d("LOG_TAG", "attribute: " + attrName + " = " + conversionData.get(attrName));
        }
    }
    @Override
    public void onAttributionFailure(String errorMessage) {
        Log.d("LOG_TAG", "error onAttributionFailure : " + errorMessage);
    }
    };

    /**
     * Overwrites X-DeviceId.adb in the app's private files directory with the text in the platform
     * default charset. An IOException is only logged, so the file may end up missing or partly
     * written.
     */
    public void createFile(String fileContent) {
        try {
            String filename = "X-DeviceId.adb";
            String path = activity.getFilesDir().getAbsolutePath() + "/" + filename;
            FileOutputStream outputStream = new FileOutputStream(path);
            outputStream.write(fileContent.getBytes());
            outputStream.close();
            Log.d("InternalStorage", "File created successfully.");
        } catch (IOException e) {
            Log.e("InternalStorage", "Error creating file.", e);
        }
    }

    /**
     * Reads the whole device-id file back, sizing the buffer from available(). It returns an empty
     * string when the file is missing or unreadable, which getUUID treats as having no id yet.
     */
    public String readFile() {
        String readContent = "";
        try {
            String filename = "X-DeviceId.adb";
            String path = activity.getFilesDir().getAbsolutePath() + "/" + filename;
            FileInputStream inputStream = new FileInputStream(path);
            byte[] buffer = new byte[inputStream.available()];
            inputStream.read(buffer);
            readContent = new String(buffer);
            inputStream.close();
        } catch (IOException e) {
            return "";
        }
        return readContent;
    }

    /**
     * Hashes the bytes of input with MD5 and writes each of the 16 digest bytes as two lowercase
     * hex digits, giving a 32-character string; %02x formats a negative byte such as -1 as 'ff'.
     */
    public String getMD5(String input) {
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.update(input.getBytes());
            byte[] digest = messageDigest.digest();
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException("MD5 algorithm not found", e);
        }
    }

    @Override
    public String getUUID() {
        String did = this.readFile();
        if (did == null || did.isEmpty()) {
            did = getMD5(UUID.randomUUID().toString()+"xdoge");
            this.createFile(did);
        }
        return did;
    }

    @Override
    public void queryPurchases() {
        GoogleUtils.getInstance().queryPurchasesAsync();
    }


    /**
     * Lays a full-screen image, stretched with FIT_XY, over the existing content; it stays there
     * until hideSplash hides it.
     */
    private void showSplash() {
        sSplashBgView = new ImageView(activity);
        sSplashBgView.setImageResource(R.drawable.welcome);
        sSplashBgView.setScaleType(ImageView.ScaleType.FIT_XY);
        activity.addContentView(sSplashBgView, new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void hideSplash() {
        // View changes must run on the UI thread and the caller may be on another thread. The view
        // is set GONE rather than removed, and the null check covers a call made before
        // showSplash.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (sSplashBgView != null ) {
                    sSplashBgView.setVisibility(View.GONE);
                }
            }

        });

    }

    public String getAppsFlyerUID(){
        return AppsFlyerLib.getInstance().getAppsFlyerUID(activity);
    }

    public String getMacAddress() {
        // Starts at "0", which is returned if the Wi-Fi service lookup or the connection info
        // throws; otherwise the platform's reported value is returned as is.
        String macAddress = "0";
        try {

            WifiManager wifi = (WifiManager) activity.getSystemService(Context.WIFI_SERVICE);
            WifiManager.MulticastLock lock = wifi.createMulticastLock("multicastLock");
            WifiInfo winfo = wifi.getConnectionInfo();
            macAddress = winfo.getMacAddress();

        } catch (Exception ex) {

        }
        return macAddress;
    }

    public String getModel() {
        String model = Build.MODEL;
        String brand = Build.BRAND;
        // The result is "<brand> <model>".
        return brand + " " + model;
    }

    public String getRunm() {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        manager.getMemoryInfo(info);
        // totalMem is in bytes and is divided by 1024*1024 with integer division, so 4294967296
        // bytes gives "4096".
        return "" + (info.totalMem / (1024*1024));
    }

    public String getDevres() {
        DisplayMetrics dm = new DisplayMetrics();
        // Pixel size of the default display in its current orientation, e.g. '1080X2340'.
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        return screenWidth + "X" + screenHeight;
    }

    /**
     * Reads cpu0's maximum frequency in kHz from sysfs through a cat process, so dividing by 1000
     * gives MHz, e.g. 2841600 becomes 2841. Any failure, including a null or non-numeric line,
     * gives 0.
     */
    private int getCPUMaxFrequency() {
        try {
            Process process = new ProcessBuilder("cat", "/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq").start();
            InputStream inputStream = process.getInputStream();
            InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
            BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
            String line = bufferedReader.readLine();
            bufferedReader.close();
            return Integer.parseInt(line) / 1000; // 转换为MHz
        } catch (Exception e) {
            return 0; // 错误发生时返回0
        }
    }

    /**
     * Same steps as getCPUMaxFrequency, applied to the minimum-frequency file.
     */
    private int getCPUMinFrequency() {
        try {
            Process process = new ProcessBuilder("cat", "/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_min_freq").start();
            InputStream inputStream = process.getInputStream();
            InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
            BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
            String line = bufferedReader.readLine();
            bufferedReader.close();
            return Integer.parseInt(line) / 1000; // 转换为MHz
        } catch (Exception e) { 
            return 0; // 错误发生时返回0
        }
    }

    public String getCpuCores() {
        int cpuCores = Runtime.getRuntime().availableProcessors();
        // Joins the core count with cpu0's maximum and minimum MHz, e.g. '8#2841#300'; a frequency
        // that could not be read appears as 0.
        return cpuCores + "#" + getCPUMaxFrequency()  + "#" + getCPUMinFrequency();

    }

    public String getMobileNetworkCode() {
        TelephonyManager telephonyManager = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        // The operator string is returned as given, and a null or empty one becomes 'not code'.
        String networkOperator = telephonyManager.getNetworkOperator();
        if (networkOperator != null && networkOperator.length() > 0) {
            return networkOperator;
        }
        return "not code";
    }

    /**
     * Checked in order: no active network, then Wi-Fi connected or connecting, then mobile
     * subtype, where an unmatched one returns "mobile". No connection returns "not net".
     */
    public String getNetworkState() {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return NETWORN_NONE;
        }
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        if (networkInfo == null || !networkInfo.isAvailable()) {
            return NETWORN_NONE;
        }
        // Wi-Fi is checked before mobile, so a device with both up reports 'wifi'.
        NetworkInfo wifiInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo.State state = null;
        if (wifiInfo != null) {
            state = wifiInfo.getState();
            if (null != state)
                if (state == NetworkInfo.State.CONNECTED || state == NetworkInfo.State.CONNECTING) {
                    return NETWORN_WIFI;
                }
        }

        NetworkInfo networkInfo1 = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if (networkInfo1 != null) {
            state = networkInfo1.getState();
            String strSubTypeName = networkInfo1.getSubtypeName();
            if (null != state)
                if (state == NetworkInfo.State.CONNECTED || state == NetworkInfo.State.CONNECTING) {
                    // The subtype switched on comes from the active network, while strSubTypeName
                    // comes from the mobile network info.
                    switch (networkInfo.getSubtype()) {
                        // EVDO_0, EVDO_A, EHRPD and HSPAP return the same 3G value as the next
                        // group.
                        case TelephonyManager.NETWORK_TYPE_EVDO_0:
                        case TelephonyManager.NETWORK_TYPE_EVDO_A:
                        case TelephonyManager.NETWORK_TYPE_EHRPD:
                        case TelephonyManager.NETWORK_TYPE_HSPAP:
                            return NETWORN_3G;
                        case TelephonyManager.NETWORK_TYPE_UMTS:
                        case TelephonyManager.NETWORK_TYPE_HSDPA:
                        case TelephonyManager.NETWORK_TYPE_HSUPA:
                        case TelephonyManager.NETWORK_TYPE_HSPA:
                        case TelephonyManager.NETWORK_TYPE_EVDO_B:
                            return NETWORN_3G;
                        case TelephonyManager.NETWORK_TYPE_LTE:
                            return NETWORN_4G;
                        case TelephonyManager.NETWORK_TYPE_NR:
                            return NETWORN_5G;
                        default:

                            // A connected mobile network with an unlisted subtype and another
                            // subtype name is still mobile.
                            if (strSubTypeName.equalsIgnoreCase("TD-SCDMA") || strSubTypeName.equalsIgnoreCase("WCDMA")
                                    || strSubTypeName.equalsIgnoreCase("CDMA2000")) {
                                return NETWORN_3G;
                            }
                            return NETWORN_MOBILE;

                    }
                }
        }
        // Reached when the active network is available but Wi-Fi is neither connected nor
        // connecting and mobile is absent or not connected, for example another transport such as
        // Ethernet.
        return NETWORN_NONE;
    }

    @Override
    public String callFunc(String name, String s, int i, float f, String ts) {
        // Dispatches on name to one device probe and returns its string; any name not listed
        // returns an empty string.
        if (name.equals("afUID")) {
            return this.getAppsFlyerUID();
        }
        else if (name.equals("address")) {
            return this.getMacAddress();
        }
        else if (name.equals("device")) {
            return this.getModel();
        }
        else if (name.equals("runm")) {
            return this.getRunm();
        }
        else if (name.equals("devres")) {
            return this.getDevres();
        }
        else if (name.equals("cpuInfo")) {
            return this.getCpuCores();
        }
        else if (name.equals("nettype")) {
            return this.getNetworkState();
        }
        else if (name.equals("netcode")) {
            return this.getMobileNetworkCode();
        } else {
            return "";
        }
    }
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every touch is reported to DetectTouchUtils with a fixed tag before normal dispatch, and
        // the result of normal dispatch is returned unchanged.
        DetectTouchUtils.activityOnTouch("org.coco2dx",ev);
        return super.dispatchTouchEvent(ev);
    }
}
