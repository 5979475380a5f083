// Stand-in for one class of vivo's union SDK (com.vivo.unionsdk), which is not served here: the
// value the SDK holds for the app. The sign-in service that would give it is not rebuilt, so none
// is held unless a caller sets one.
package com.vivo.unionsdk;

import android.content.Context;

public class t {
	private static final t instance = new t();
	private String value;

	public static t 驶(Context context) {
		return instance;
	}

	public String 始() {
		return value;
	}

	public void set(String value) {
		this.value = value;
	}
}
