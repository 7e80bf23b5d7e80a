// Stand-in for the Cocos2d-x JavaScript bridge: there is no script engine here, so each script
// that would reach the game is logged under the tag TAG.
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {
    public static final String TAG = "Cocos2dxJavascriptJavaBridge";

    public static int evalString(String script) {
        Log.i(TAG, script);
        return 0;
    }
}
