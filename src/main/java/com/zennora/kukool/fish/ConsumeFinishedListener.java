/*
 * Only logs the outcome of a consume request, for success or failure alike; the player has already
 * been sent showPayResult in InventoryQueryListener before consumption starts.
 */
package com.zennora.kukool.fish;

import android.util.Log;

import com.zennora.kukool.fish.billing.IabHelper;
import com.zennora.kukool.fish.billing.IabResult;
import com.zennora.kukool.fish.billing.PayHelper;

final class ConsumeFinishedListener implements IabHelper.ItemAdapter {

	@Override
	public final void onConsumeFinished(PayHelper purchase,
			IabResult result) {
		Log.d(Flycar.LOG_TAG, "Consumption finished. Purchase: "
				+ purchase + ", result: " + result);
		
		if (result.isSuccess()) {
			Log.d(Flycar.LOG_TAG, "Consumption successful. Provisioning.");
		} else {
			Log.d(Flycar.LOG_TAG, "Error while consuming: " + result);
		}
	}
}
