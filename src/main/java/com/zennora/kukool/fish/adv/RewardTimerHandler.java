/*
 * Handles timer messages for RewardAdUtil: a what value of 1 sets isCompleted to true, and other
 * values are ignored.
 */
package com.zennora.kukool.fish.adv;

import android.os.Handler;
import android.os.Message;

final class RewardTimerHandler extends Handler {
	
	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 1:
			RewardAdUtil.isCompleted = true;
			break;
		}
	}
	
}
