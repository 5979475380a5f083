/*
 * Starts playback of the preloaded reward video on the main thread, installing a
 * RewardVideoCallback to receive the result.
 */
package com.zennora.kukool.fish.adv;

import com.kukool.vivounit.VivoUnit;
import com.kukool.vivounit.util.LogUtil;
import com.kukool.vivounit.vivoad.AdUtils;
import com.kukool.vivounit.vivoad.VideoAdUtil;

/**
 * 展示激励视频
 */
final class ShowRewardRunnable implements Runnable {
	final RewardAdThread rewardThread;
	
	ShowRewardRunnable(RewardAdThread thread){
		rewardThread = thread;
	}
	@Override
	public final void run() {
		AdUtils adUtils = ShowAdv.adUtils;
		RewardVideoCallback callback = new RewardVideoCallback(this);
		LogUtil.log("lmh AdUtils", "AdUtils showVideoAd");
		VideoAdUtil videoAdUtil = adUtils.videoAdUtil;
		LogUtil.log("lmh sdk VideoAdutil", "playVideoAD start");
		// The completed flag is reset and the play callback installed before playback begins.
		videoAdUtil.videoCompleted = false;
		videoAdUtil.playCallback = callback;
		// Without a loaded response, playback is skipped and only a log line is written. Nothing
		// is reported to Lua.
		if (videoAdUtil.videoAdResponse != null) {
			videoAdUtil.playingVideoAD = videoAdUtil.videoAD;
			LogUtil.log("lmh sdk VideoAdutil", "playVideoAD playing");
			videoAdUtil.videoAdResponse.playVideoAD(VivoUnit.activity);
		} else {
			LogUtil.log("lmh sdk VideoAdutil", "playVideoAD 本地没有广告, 请先预加载");
		}
	}
}
