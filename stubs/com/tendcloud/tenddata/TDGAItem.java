// Stand-in for TalkingData's item calls (com.tendcloud.tenddata), which are not served here: each
// call is recorded through TalkingDataGA.
package com.tendcloud.tenddata;

public class TDGAItem {
	public static void onPurchase(String item, int itemNumber, double priceInVirtualCurrency) {
		TalkingDataGA.record("onPurchase " + item + " " + itemNumber + " " + priceInVirtualCurrency);
	}
}
