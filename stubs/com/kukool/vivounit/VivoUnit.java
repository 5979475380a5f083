// Stand-in for the maker's vivo ad library (com.kukool.vivounit), which is not served here. The ad
// service is not rebuilt: it keeps the activity and the ad position ids, and the ads it serves are
// blank placeholders that load at once.
package com.kukool.vivounit;

import android.app.Activity;
import android.content.Context;

import com.kukool.vivounit.util.LogUtil;
import com.kukool.vivounit.vivoad.AdConfig;

public class VivoUnit {
	public static Activity activity;
	static boolean flag;

	public static void init(Activity activity, Context context, String appId, boolean debug) {
		VivoUnit.activity = activity;
		AdConfig.appId = appId;
		LogUtil.log("VivoUnit", "init " + appId);
	}

	public static void setFlag(boolean flag) {
		VivoUnit.flag = flag;
	}

	public static void initAds(Activity activity, String bannerPosId, String splashPosId,
			String interstitialPosId, String videoPosId, String nativePosId) {
		VivoUnit.activity = activity;
		AdConfig.bannerPosId = bannerPosId;
		AdConfig.splashPosId = splashPosId;
		AdConfig.interstitialPosId = interstitialPosId;
		AdConfig.videoPosId = videoPosId;
		AdConfig.nativePosId = nativePosId;
	}
}
