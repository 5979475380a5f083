// Stand-in for the Cocos2d-x engine's HTTP helper (org.cocos2dx.lib), which is not served here.
// The engine's native HTTP requests are not rebuilt, so there is no request pool to start.
package org.cocos2dx.lib;

import android.util.Log;

public class HttpManager {
	public static void initPool() {
		Log.d("HttpManager", "initPool");
	}
}
