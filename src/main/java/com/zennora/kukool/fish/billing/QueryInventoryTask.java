package com.zennora.kukool.fish.billing;

import android.os.Handler;

/**
 * Queries the owned purchases on its own thread, ends the helper's operation and posts the result
 * to the listener through the handler.
 */
public class QueryInventoryTask implements Runnable {
	final IabHelper helper;
	final IabHelper.QueryInventoryListener listener;
	final Handler handler;

	public QueryInventoryTask(IabHelper helper, IabHelper.QueryInventoryListener listener, Handler handler) {
		this.helper = helper;
		this.listener = listener;
		this.handler = handler;
	}

	@Override
	public void run() {
		IabResult result = new IabResult(IabHelper.BILLING_RESPONSE_RESULT_OK, "Inventory refresh successful.");
		// The inventory stays null when the query fails, so the listener must check the result
		// first.
		Inventory inventory = null;
		try {
			inventory = helper.queryInventory();
		} catch (IabHelper.IabException e) {
			result = e.getResult();
		}
		// The operation is ended before posting, so the listener can start another operation.
		helper.endAsyncOperation();
		final IabResult finalResult = result;
		final Inventory finalInventory = inventory;
		handler.post(new Runnable() {
			@Override
			public void run() {
				listener.onQueryInventoryFinished(finalResult, finalInventory);
			}
		});
	}
}
