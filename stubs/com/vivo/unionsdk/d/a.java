// Stand-in for one class of vivo's union SDK (com.vivo.unionsdk.d), which is not served here: it is
// told of a key that has no value, and keeps each such key.
package com.vivo.unionsdk.d;

import android.content.Context;
import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class a {
	public static final List<String> missingKeys = new CopyOnWriteArrayList<String>();

	public static void 驶(Context context, String key) {
		missingKeys.add(key);
		Log.w("unionsdk", "no value for " + key);
	}
}
