// Stand-in for the engine's native helper (org.cocos2dx.utils.PSNative), which is not served here.
// Calls of global Lua functions and event reports are recorded and printed through the Lua bridge
// stand-in; device ids come from the game's own LuaJavaBridgeCommon.
package org.cocos2dx.utils;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.zennora.kukool.fish.LuaJavaBridgeCommon;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

public class PSNative {
	static Activity mContext;
	public static BroadcastReceiver mNetWorkReceiver;

	public static void init(Activity activity) {
		mContext = activity;
		mNetWorkReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				wifiOnEvent("network_changed");
			}
		};
		activity.registerReceiver(mNetWorkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
	}

	public static void callLuaMethod1(String method, String arg) {
		Cocos2dxLuaJavaBridge.record(method + "(" + arg + ")");
	}

	public static void wifiOnEvent(String event) {
		Cocos2dxLuaJavaBridge.record("event " + event);
	}

	public static String getImei() {
		return LuaJavaBridgeCommon.getImei();
	}

	public static String getAndroidId() {
		return LuaJavaBridgeCommon.getAndroidId();
	}

	public static int getScreenHeight() {
		return mContext.getResources().getDisplayMetrics().heightPixels;
	}
}
