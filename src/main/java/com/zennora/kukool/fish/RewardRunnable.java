/*
 * When run, reports a virtual-currency reward of amount with its reason through
 * TDGAVirtualCurrency, so the report can be posted to another thread.
 */
package com.zennora.kukool.fish;

import com.tendcloud.tenddata.TDGAVirtualCurrency;

final class RewardRunnable implements Runnable {
	final int amount;
	final String reason;
	
	RewardRunnable(int amount, String reason) {
		this.amount = amount;
		this.reason = reason;
	}

	@Override
	public final void run() {
		TDGAVirtualCurrency.onReward(amount, reason);
	}
}
