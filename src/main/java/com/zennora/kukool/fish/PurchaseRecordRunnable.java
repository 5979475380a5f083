/*
 * When run, records one purchase of itemId at the given price with TDGAItem, always with a
 * quantity of 1.
 */
package com.zennora.kukool.fish;

import com.tendcloud.tenddata.TDGAItem;

final class PurchaseRecordRunnable implements Runnable {
	final String itemId;
	final int price;
	
	PurchaseRecordRunnable(String itemId, int price) {
		this.itemId = itemId;
		this.price = price;
	}

	@Override
	public final void run() {
		TDGAItem.onPurchase(itemId, 1, price);
	}
}
