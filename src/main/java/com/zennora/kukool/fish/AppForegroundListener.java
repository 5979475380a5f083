/*
 * Reports app foreground and background switches to the Lua side through Util.excuteLuaFunction.
 * On return it also sends the number of seconds spent away, measured from the "backTime" shared
 * preference; this class only reads that value and never writes it.
 */
package com.zennora.kukool.fish;

import com.zennora.kukool.fish.util.AppInitializer;
import com.zennora.kukool.fish.util.Util;

final class AppForegroundListener implements AppInitializer.BackgroundListener {
	final GameApplication application;
	
	AppForegroundListener(GameApplication application) {
		this.application = application;
	}
	
	@Override
	public final void onForeground() {
		Util.logv("cocos2d-x:GameApplication", "\u5f53\u524d\u7a0b\u5e8f\u5207\u6362\u5230\u524d\u53f0");
		long backTime = Util.readLongSharedPreference("backTime");
		long currTime = System.currentTimeMillis();
		Util.logv("cocos2d-x:GameApplication", "backTime:" + backTime);
		Util.logv("cocos2d-x:GameApplication", "currTime:" + currTime);
		// Integer division turns milliseconds into whole seconds, so a gap of 2500 ms becomes 2;
		// the same value is passed to Lua as a string.
		Util.logv("cocos2d-x:GameApplication", "mytime-backTime =" + (currTime - backTime) / 1000);
		Util.excuteLuaFunction(LuaJavaBridgeCommon.enterForegroundEventCallback,
				"" + (currTime - backTime) / 1000, false);
	}

	@Override
	public final void onBackground() {
		Util.logv("cocos2d-x:GameApplication", "\u5f53\u524d\u7a0b\u5e8f\u5207\u6362\u5230\u540e\u53f0");
		// "wwww" is a fixed argument; the background callback carries no timing data.
		Util.excuteLuaFunction(LuaJavaBridgeCommon.enterBackgroundEventCallback, "wwww", false);
	}
}
