/*
 * Keeps the pending Lua callback handle and posts string results to it on the GL thread through
 * LuaStringCallback; isFBLogin reports the string "false".
 */
package com.zennora.kukool.fish.util;

import com.zennora.kukool.fish.Flycar;

public class FaceBookLoginTool {
	private static final String TAG = "FaceBookLoginTool";
	private static final String ME_ENDPOINT = "/me";
	/**
	 * -1 means no Lua callback is pending; LuaStringCallback resets it to -1 after calling and
	 * releasing it.
	 */
	static int callback = -1;

	private static boolean isFBLogin = false;

	public static void init() {

	}

	public static void FBLogin(final int callbacktemp) {

	}

	private static void callLuaCallBack(final String str) {
		((Flycar) Flycar.activity).runOnGLThread(new LuaStringCallback(str));
	}

	public static void facebookSharing() {
		  
	}

	public static String isFBLogin() {
		return "false";
	}
}
