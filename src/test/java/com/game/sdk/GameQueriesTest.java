/*
 * Sends GameHelper queries and game calls to a launched GameSdkActivity and checks each answer:
 * device and app facts, network type, the bound phone, opening a URL, exiting, account flags and
 * the stored UUID. Shadows are set after launch, so the answers must reflect values read at query
 * time.
 */
package com.game.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;

import org.cocos2dx.javascript.GameHelper;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.nio.file.Files;

public class GameQueriesTest extends GameTestBase {
    @Before
    public void launchGame() {
        launch();
    }

    /**
     * A plain query: only the name matters, and the other arguments are empty or zero.
     */
    private static String query(String func) {
        return GameHelper.callFunc(func, "", 0, 0, "");
    }

    @Test
    public void hideSplashHidesTheWelcomeSplash() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The test expects the splash to be the last-added, topmost child of the content view.
        View splash = content.getChildAt(content.getChildCount() - 1);
        sdkCall("hideSplash", "");
        idle();
        assertEquals(View.GONE, splash.getVisibility());
    }

    @Test
    public void callFuncAnswersAppAndDeviceQueries() {
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        ShadowBuild.setBrand("b");
        ShadowBuild.setDevice("d");
        ShadowBuild.setModel("M1");
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        memory.totalMem = 4_000_000_000L;
        shadowOf((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).setNetworkOperator("46001");
        String mac = ((WifiManager) activity.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo().getMacAddress();

        // Each pair is a query and its expected answer, and the query name doubles as the
        // assertion message. runm's 3814 is 4,000,000,000 bytes divided by 1024 twice, with the
        // fraction dropped. getDeviceName joins brand, device and model as b_d(M1), and unknown
        // queries answer an empty string.
        String[][] answers = {
                {"idfa", "a1b2c3"}, {"deviceID", "a1b2c3"}, {"getuiId", ""}, {"ip", ""}, {"app_name", ""},
                {"getDeviceName", "b_d(M1)"}, {"package_name", "org.cocos2d.client_h5"},
                {"package_version", "1.0.0"}, {"system_version", "android_" + Build.VERSION.RELEASE},
                {"channel", "google"}, {"address", mac}, {"device", "b M1"}, {"runm", "3814"},
                {"devres", "320X470"}, {"netcode", "46001"}, {"noSuchQuery", ""}};
        for (String[] answer : answers) {
            assertEquals(answer[0], answer[1], query(answer[0]));
        }
        // cpuInfo starts with the processor count, followed by two more numbers, all joined by #.
        assertTrue(query("cpuInfo").matches(Runtime.getRuntime().availableProcessors() + "#\\d+#\\d+"));
        // afUID must be non-empty and the same on a second call.
        String afUid = query("afUID");
        assertFalse(afUid.isEmpty());
        assertEquals(afUid, query("afUID"));
    }

    @Test
    public void nettypeFollowsTheActiveNetwork() {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        assertEquals("not net", query("nettype"));

        NetworkInfo wifi = network(ConnectivityManager.TYPE_WIFI, 0, "");
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        shadowOf(cm).setActiveNetworkInfo(wifi);
        assertEquals("wifi", query("nettype"));

        // The Wi-Fi entry is cleared so that from here on only the mobile network is registered.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        // Each row holds a subtype, its name and the expected answer. 20 is the NR subtype. With
        // an unknown subtype the name decides: WCDMA still gives 3G, while GSM gives only mobile.
        Object[][] mobiles = {
                {TelephonyManager.NETWORK_TYPE_HSPA, "HSPA", "3G"}, {TelephonyManager.NETWORK_TYPE_LTE, "LTE", "4G"},
                {20, "NR", "5G"}, {TelephonyManager.NETWORK_TYPE_UNKNOWN, "WCDMA", "3G"},
                {TelephonyManager.NETWORK_TYPE_UNKNOWN, "GSM", "mobile"}};
        for (Object[] mobile : mobiles) {
            NetworkInfo info = network(ConnectivityManager.TYPE_MOBILE, (Integer) mobile[0], (String) mobile[1]);
            shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, info);
            shadowOf(cm).setActiveNetworkInfo(info);
            assertEquals((String) mobile[1], mobile[2], query("nettype"));
        }
    }

    private static NetworkInfo network(int type, int subtype, String subtypeName) {
        NetworkInfo info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, subtype,
                true, NetworkInfo.State.CONNECTED);
        // Also sets the subtype name, which the unknown-subtype rows rely on.
        info.setSubtype(subtype, subtypeName);
        return info;
    }

    @Test
    public void bindPhoneIsReadBackByGetBindPhone() {
        assertEquals("", query("getBindPhone"));
        // The first argument is the phone to bind; the value in the last argument is not part of
        // what getBindPhone answers.
        GameHelper.callFunc("bindPhone", "13800138000", 0, 0, "86");
        assertEquals("13800138000", query("getBindPhone"));
    }

    @Test
    public void openUrlStartsViewIntent() {
        sdkCall("openUrl", "https://example.org/news");
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(Uri.parse("https://example.org/news"), started.getData());
    }

    @Test
    public void exitCallsFinishTheActivity() {
        for (String func : new String[] {"exit", "exitAPP", "sdkexit"}) {
            // Each call gets a fresh activity, since each call is expected to leave the activity
            // it ran on finishing.
            GameSdkActivity running = launch();
            sdkCall(func, "");
            assertTrue(func, running.isFinishing());
        }
    }

    @Test
    public void accountQueriesAnswerZero() {
        assertEquals(0, sdkCall("isSwitchAccount", ""));
        assertEquals(0, sdkCall("isShowAccountCenter", ""));
    }

    @Test
    public void uuidIsMadeOnceAndKeptInFiles() throws Exception {
        String uuid = activity.getUUID();
        // The UUID must be 32 lowercase hex digits, stored alone in X-DeviceId.adb under the files
        // directory, and returned unchanged by a second call.
        assertTrue(uuid.matches("[0-9a-f]{32}"));
        assertEquals(uuid, activity.getUUID());
        assertEquals(uuid, new String(Files.readAllBytes(new File(activity.getFilesDir(), "X-DeviceId.adb").toPath())));
    }
}
