// Stand-in for the Cocos2d-x engine's activity (org.cocos2dx.lib), which is not served here. The
// engine's GL view and GL thread are not rebuilt: this is a plain Activity that keeps the running
// instance and hands GL-thread work to the main thread.
package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public class Cocos2dxActivity extends Activity {
	private static Context sContext = null;

	public static Context getContext() {
		return sContext;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sContext = this;
	}

	public void runOnGLThread(final Runnable runnable) {
		runOnUiThread(runnable);
	}
}
