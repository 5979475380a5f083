/*
 * Background thread whose only job is to post a ShowRewardRunnable to the main looper.
 */
package com.zennora.kukool.fish.adv;

import android.os.Handler;
import android.os.Looper;

final class RewardAdThread extends Thread {
	@Override
	public final void run() {
		//切换到主线程展示广告
		Handler handler = new Handler(Looper.getMainLooper());
		handler.post(new ShowRewardRunnable(this));
	}
}
