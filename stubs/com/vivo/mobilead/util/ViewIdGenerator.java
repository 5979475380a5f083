// Stand-in for vivo's ad SDK view id helper (com.vivo.mobilead.util), which is not served here.
package com.vivo.mobilead.util;

import android.view.View;

public class ViewIdGenerator {
	public static int generateViewId() {
		return View.generateViewId();
	}
}
