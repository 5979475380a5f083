// Stand-in for the maker's vivo ad library (com.kukool.vivounit): its log helper.
package com.kukool.vivounit.util;

import android.util.Log;

public class LogUtil {
	public static void log(String tag, String msg) {
		Log.d(tag, msg);
	}
}
