/*
 * RewardAdUtil.preloadRewardAdv installs this as the preload callback. When the video material
 * finishes loading, it sends true to Lua's hasRewaredVideo handler.
 */
package com.zennora.kukool.fish.adv;

import com.kukool.vivounit.vivoad.BaseVideoCallback;
import com.zennora.kukool.fish.util.Util;

import org.cocos2dx.utils.PSNative;

final class PreloadVideoCallback extends BaseVideoCallback {
	
	/**
	 * 回调通知，video素材加载完成
	 */
	@Override
	public void onPreloadVideoCallback() {
		super.onPreloadVideoCallback();
		Util.logv("lmh onPreloadVideoCallback", "333");
		PSNative.callLuaMethod1("hasRewaredVideo", "true");		
	}
	
}
