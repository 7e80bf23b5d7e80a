package com.game.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.cocos2dx.javascript.GameHelper;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start under Robolectric (not a test; the README runs it): GameApplication, then the
 * launcher GameSdkActivity, then the game calls named in -Dgame.calls (comma-separated
 * sdkCallFunc names); prints what the screen shows and the scripts that reached the game.
 */
public class AppStart extends GameTestBase {
    @Test
    public void start() {
        System.out.println("Application: " + RuntimeEnvironment.getApplication().getClass().getName());
        launch();
        System.out.println("Activity: " + activity.getClass().getName() + " \"" + activity.getTitle() + "\"");
        for (String call : System.getProperty("game.calls", "").split(",")) {
            if (!call.isEmpty()) {
                System.out.println("sdkCallFunc(" + call + ") = " + sdkCall(call, ""));
                idle();
            }
        }
        ViewGroup content = activity.findViewById(android.R.id.content);
        for (int i = 0; i < content.getChildCount(); i++) {
            View view = content.getChildAt(i);
            String what = view instanceof ImageView
                    ? "@" + activity.getResources().getResourceName(shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId())
                    : "";
            System.out.println("On screen: " + view.getClass().getSimpleName() + " " + what
                    + (view.getVisibility() == View.VISIBLE ? " shown" : " hidden"));
        }
        for (String query : new String[] {"package_name", "package_version", "channel", "system_version"}) {
            System.out.println("callFunc(" + query + ") = " + GameHelper.callFunc(query, "", 0, 0, ""));
        }
        System.out.println("Scripts that reached the game: " + scripts());
    }
}
