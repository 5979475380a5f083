// Stand-in for vivo's ad SDK colour helper (com.vivo.ad.video.config), which is not served here.
package com.vivo.ad.video.config;

import android.graphics.Color;

public class ColorConstant {
	public static int getColor(String color) {
		return Color.parseColor(color);
	}
}
