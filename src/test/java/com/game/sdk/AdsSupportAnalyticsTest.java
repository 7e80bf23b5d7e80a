package com.game.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.appsflyer.AppsFlyerLib;
import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.analytics.FirebaseAnalytics;

import net.aihelp.init.AIHelpSupport;

import org.cocos2dx.javascript.GameHelper;
import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class AdsSupportAnalyticsTest extends GameTestBase {
    @Before
    public void launchGame() {
        launch();
    }

    /**
     * Keeps only the logEvent lines logged under tag, in order, so start-up lines such as
     * AppsFlyer's start line do not shift the indexes the tests read.
     */
    private static List<String> events(String tag) {
        List<String> events = new ArrayList<>();
        for (String line : logged(tag)) {
            if (line.startsWith("logEvent ")) {
                events.add(line);
            }
        }
        return events;
    }

    @Test
    public void showAdRewardsReadyAdElseReportsNotReadyAndLoads() {
        sdkCall("showAd", "");
        sdkCall("showAd", "");
        idle();
        sdkCall("showAd", "");
        // The expected order means the ad ready after launch is shown and answered 0. The second
        // call finds no ad ready and answers 1, and idling lets the next ad load, so the third
        // call answers 0 again.
        assertEquals(Arrays.asList("SDK.getAdReward(0)", "SDK.getAdReward(1)", "SDK.getAdReward(0)"), scripts());
    }

    @Test
    public void showCsUpdatesUserOnlyWithFourFields() {
        GameHelper.sdkCallFunc("showCS", "faq-1", 0, 0, "Ann#s1#42#vip");
        // Bob#s2 has only two fields, so no updateUserInfo is expected for it, and faq-2 still
        // opens with Ann's user.
        GameHelper.sdkCallFunc("showCS", "faq-2", 0, 0, "Bob#s2");
        String user = "userName=Ann serverId=s1 userId=42 tags=vip";
        List<String> lines = logged(AIHelpSupport.TAG);
        assertEquals(Arrays.asList("updateUserInfo " + user, "show faq-1 for " + user, "show faq-2 for " + user),
                lines.subList(lines.size() - 3, lines.size()));
    }

    @Test
    public void trackingEventGoesWhereItsTypeSays() {
        GameHelper.sdkCallFunc("TrackingIO_event", "tutorial", 1, 0, "");
        assertTrue(events(AppsFlyerLib.TAG).isEmpty());

        GameHelper.sdkCallFunc("TrackingIO_event", "buy", 2, 4.99f, "");
        String revenue = events(AppsFlyerLib.TAG).get(0);
        assertTrue(revenue, revenue.startsWith("logEvent buy {") && revenue.contains("af_revenue=4.99")
                && revenue.contains("af_currency=USD"));
        assertTrue(events(FirebaseAnalytics.TAG).isEmpty());

        GameHelper.sdkCallFunc("TrackingIO_event", "level_up", 0, 0, "");
        assertEquals("logEvent level_up {}", events(AppsFlyerLib.TAG).get(1));
        assertEquals(Collections.singletonList("logEvent level_up"), events(AppEventsLogger.TAG));
        // One Firebase event in all shows that neither tutorial nor buy reached Firebase.
        assertEquals(1, events(FirebaseAnalytics.TAG).size());
        assertTrue(events(FirebaseAnalytics.TAG).get(0).startsWith("logEvent level_up "));
    }
}
