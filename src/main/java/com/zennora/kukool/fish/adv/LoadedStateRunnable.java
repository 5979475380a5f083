/*
 * First half of an asynchronous query: on the UI thread it stores the reward video loaded state,
 * then hands off to the GL thread.
 */
package com.zennora.kukool.fish.adv;

import com.zennora.kukool.fish.Flycar;

final class LoadedStateRunnable implements Runnable {
	final int callbackId;

	LoadedStateRunnable(int id) {
		callbackId = id;
	}

	public final void run() {
		ShowAdv.ishasloadedads = RewardAdUtil.getHasLoadedAdv();
		((Flycar) Flycar.activity).runOnGLThread(new LuaReplyRunnable(this));

	}
}
