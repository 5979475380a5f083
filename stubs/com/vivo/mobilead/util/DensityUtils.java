// Stand-in for vivo's ad SDK size helper (com.vivo.mobilead.util), which is not served here.
package com.vivo.mobilead.util;

import android.content.Context;

public class DensityUtils {
	public static int dp2px(Context context, float dp) {
		return (int) (dp * context.getResources().getDisplayMetrics().density);
	}

	public static int dp2pxRounded(Context context, float dp) {
		return Math.round(dp * context.getResources().getDisplayMetrics().density);
	}
}
