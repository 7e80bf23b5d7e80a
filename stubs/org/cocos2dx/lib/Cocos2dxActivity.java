// Stand-in for the Cocos2d-x engine's activity: the engine and its GL view are not part of this
// project, so here it is a plain Activity.
package org.cocos2dx.lib;

import android.app.Activity;

public class Cocos2dxActivity extends Activity {
}
