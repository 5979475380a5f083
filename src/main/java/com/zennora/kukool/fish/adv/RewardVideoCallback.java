/*
 * ShowRewardRunnable installs this play callback. Both finishing and forced closing start
 * preloading the next video, but only finishing grants a reward.
 */
package com.zennora.kukool.fish.adv;

import com.kukool.vivounit.util.LogUtil;
import com.kukool.vivounit.vivoad.BaseVideoCallback;

import org.cocos2dx.utils.PSNative;

/**
 * 视频播放结束，接收奖励的回调
 */
final class RewardVideoCallback extends BaseVideoCallback {
	final ShowRewardRunnable showRunnable ;
	RewardVideoCallback(ShowRewardRunnable runnable){
		showRunnable =runnable;
	}
	/**
	 * 领取奖励
	 */
	@Override
	public final void onRewardVideoCompleted() {
		super.onRewardVideoCompleted();
		LogUtil.log("pxl RewardAdUtil","lmh 激励视频正常回调");
		// Preloading runs before Lua is told to grant the reward, so the next ad starts loading
		// first.
		RewardAdUtil.preloadRewardAdv();
		//回调lua
		PSNative.callLuaMethod1("getRewardByAdv", "reward");
	}
	
	/**
	 * 视频播放结束，强制关闭回调
	 */
	@Override
	public final void onRewardVideoCloseForced() {
		super.onRewardVideoCloseForced();
		LogUtil.log("pxl RewardAdUtil","lmh onRewardVideoCloseForced");
		RewardAdUtil.preloadRewardAdv();
	}
}
