// Stand-in for vivo's ad SDK log (com.vivo.mobilead.util), which is not served here.
package com.vivo.mobilead.util;

import android.util.Log;

public class VADLog {
	private static boolean fullLog = true;

	public static void fullLog(boolean enabled) {
		fullLog = enabled;
	}

	public static void v(String tag, String msg) {
		if (fullLog) {
			Log.v(tag, msg);
		}
	}

	public static void d(String tag, String msg) {
		if (fullLog) {
			Log.d(tag, msg);
		}
	}
}
