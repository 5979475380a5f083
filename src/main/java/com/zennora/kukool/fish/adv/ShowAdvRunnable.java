/*
 * Runs one ad request on the UI thread, initializing ShowAdv first if needed.
 */
package com.zennora.kukool.fish.adv;

import com.zennora.kukool.fish.Flycar;
import com.zennora.kukool.fish.util.Util;

final class ShowAdvRunnable implements Runnable {
	final int advType;
	final boolean replaceReward;

	ShowAdvRunnable(int type,boolean replace) {
		advType = type;
		replaceReward = replace;
	}

	public void run() {
		if(!ShowAdv.isInit){
			ShowAdv.init(); 
		}

		// Type 0 shows the banner and 1 an interstitial. Type 2 shows an interstitial unless
		// replace is false and the user is VIP. Type 3 plays a reward video, and other values do
		// nothing.
		if (advType == 0) {
			BannerAds.showBanner();
		} else if (advType == 1) {
			InterstitialAds.showInterstitialAd();
		} else if (advType == 2) { 
			ShowAdv.isReplaceRewardVideo = replaceReward;
			if (!ShowAdv.isReplaceRewardVideo && Flycar.isVip) {
				Util.logv("ShowAdv", "vipvip~~~~");
			}else{
				InterstitialAds.showInterstitialAd();
			}
		} else if (advType == 3) {
			RewardAdUtil.showRewardAdv();//视频
		}
	}
}
