// Stand-in for one class of vivo's union SDK (com.vivo.unionsdk.d), which is not served here: it
// keeps the app's context and writes the report of a code, name and value into a map.
package com.vivo.unionsdk.d;

import android.content.Context;

import java.util.HashMap;

public class c {
	static Context context;

	public static void 驶(Context context) {
		c.context = context.getApplicationContext();
	}

	/** The value is written when it is not empty, or in any case when force is set. */
	@SuppressWarnings("unchecked")
	public static void 驶(HashMap params, Context context, int code, String name, String value, boolean force) {
		params.put("code", String.valueOf(code));
		if (force || (value != null && !value.isEmpty())) {
			params.put(name, value);
		}
	}
}
