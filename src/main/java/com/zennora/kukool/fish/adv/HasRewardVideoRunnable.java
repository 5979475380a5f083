/*
 * Tells Lua's hasRewaredVideo handler whether a reward video is loaded, as the string true or
 * false.
 */
package com.zennora.kukool.fish.adv;

import org.cocos2dx.utils.PSNative;

final class HasRewardVideoRunnable implements Runnable {
	
	@Override
	public final void run() {
		PSNative.callLuaMethod1("hasRewaredVideo", RewardAdUtil.getHasLoadedAdv() ? "true" : "false");		
	} 
}
