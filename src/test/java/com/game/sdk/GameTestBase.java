package com.game.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.Log;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.cocos2dx.javascript.GameHelper;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/** Launches the game activity as Android does and reads what reached the game script. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {
    protected GameSdkActivity activity;

    protected GameSdkActivity launch() {
        activity = Robolectric.buildActivity(GameSdkActivity.class).setup().get();
        idle();
        return activity;
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A game call as the engine makes it, with no further arguments. */
    protected static int sdkCall(String func, String arg1) {
        return GameHelper.sdkCallFunc(func, arg1, 0, 0, "");
    }

    /** The lines the stand-in named by tag logged, oldest first. */
    protected static List<String> logged(String tag) {
        List<String> lines = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.type >= Log.INFO) {
                lines.add(item.msg);
            }
        }
        return lines;
    }

    /** The scripts that reached the game, oldest first. */
    protected static List<String> scripts() {
        return logged(Cocos2dxJavascriptJavaBridge.TAG);
    }
}
