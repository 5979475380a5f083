// Stand-in for the maker's vivo ad library (com.kukool.vivounit): the banner, interstitial and
// reward video of the running activity.
package com.kukool.vivounit.vivoad;

import com.kukool.vivounit.VivoUnit;
import com.kukool.vivounit.util.LogUtil;

public class AdUtils {
	public BannerAdUtil bannerAdUtil = new BannerAdUtil(VivoUnit.activity);
	public InterstitialAdUtil interstitialAdUtil = new InterstitialAdUtil();
	public VideoAdUtil videoAdUtil = new VideoAdUtil();

	/** The placeholder interstitial loads at once. */
	public void loadInterstitialAd() {
		LogUtil.log("AdUtils", "loadInterstitialAd " + AdConfig.interstitialPosId);
		interstitialAdUtil.adReady = true;
	}
}
