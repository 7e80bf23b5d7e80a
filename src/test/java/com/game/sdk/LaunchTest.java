/*
 * Checks one launch: the application is GameApplication, the splash ImageView is visible on top of
 * the content, AppsFlyer has logged its start, and GameHelper already answers queries through the
 * new activity.
 */
package com.game.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.appsflyer.AppsFlyerLib;

import org.cocos2dx.javascript.GameHelper;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class LaunchTest extends GameTestBase {
    @Test
    public void launchStartsSdksShowsSplashAndBindsGameHelper() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof GameApplication);
        launch();

        ViewGroup content = activity.findViewById(android.R.id.content);
        View splash = content.getChildAt(content.getChildCount() - 1);
        assertTrue(splash instanceof ImageView);
        assertEquals(View.VISIBLE, splash.getVisibility());
        // The start line is expected to be AppsFlyer's second logged line, at index 1.
        assertTrue(logged(AppsFlyerLib.TAG).get(1).startsWith("start "));
        assertEquals("org.cocos2d.client_h5", GameHelper.callFunc("package_name", "", 0, 0, ""));
    }
}
