// Stand-in for TalkingData's virtual currency calls (com.tendcloud.tenddata), which are not served
// here: each call is recorded through TalkingDataGA.
package com.tendcloud.tenddata;

public class TDGAVirtualCurrency {
	public static void onChargeSuccess(String orderId) {
		TalkingDataGA.record("onChargeSuccess " + orderId);
	}

	public static void onReward(double virtualCurrencyAmount, String reason) {
		TalkingDataGA.record("onReward " + virtualCurrencyAmount + " " + reason);
	}
}
