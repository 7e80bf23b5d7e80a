// Stand-in for AIHelp customer support (an outside service, not rebuilt here): it keeps the current
// user and logs, under the tag TAG, each user update and which entrance is shown for which user.
package net.aihelp.init;

import android.content.Context;
import android.util.Log;

import net.aihelp.config.ApiConfig;
import net.aihelp.config.UserConfig;

public class AIHelpSupport {
    public static final String TAG = "AIHelpSupport";
    private static UserConfig user;

    public static void init(Context context, String appKey, String domain, String appId) {
        Log.i(TAG, "init " + appId + "@" + domain);
    }

    public static void updateUserInfo(UserConfig userConfig) {
        user = userConfig;
        Log.i(TAG, "updateUserInfo " + userConfig);
    }

    public static void show(ApiConfig apiConfig) {
        Log.i(TAG, "show " + apiConfig.getEntranceId() + " for " + user);
    }
}
