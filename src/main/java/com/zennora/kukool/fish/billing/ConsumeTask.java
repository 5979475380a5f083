/*
 * Runnable for a worker thread that consumes each purchase in turn through IabHelper.consume,
 * collects one result per purchase, clears the helper's busy mark and then posts all results to
 * the adapter on the handler's thread.
 */
package com.zennora.kukool.fish.billing;

import android.os.Handler;

import java.util.List;

/**
 * Consumes the purchases on its own thread, ends the helper's operation and posts each result to
 * the adapter through the handler.
 */
public class ConsumeTask implements Runnable {
	final IabHelper helper;
	final List<PayHelper> purchases;
	final IabHelper.ItemAdapter adapter;
	final Handler handler;

	public ConsumeTask(IabHelper helper, List<PayHelper> purchases, IabHelper.ItemAdapter adapter, Handler handler) {
		this.helper = helper;
		this.purchases = purchases;
		this.adapter = adapter;
		this.handler = handler;
	}

	@Override
	public void run() {
		// results[i] belongs to purchases.get(i).
		final IabResult[] results = new IabResult[purchases.size()];
		for (int i = 0; i < results.length; i++) {
			try {
				helper.consume(purchases.get(i));
				results[i] = new IabResult(IabHelper.BILLING_RESPONSE_RESULT_OK,
						"Successful consume of sku " + purchases.get(i).productId);
			} catch (IabHelper.IabException e) {
				// A failure is recorded and the loop goes on with the next purchase.
				results[i] = e.getResult();
			}
		}
		// The operation ends before the post, so the adapter's callbacks may start a new
		// operation.
		helper.endAsyncOperation();
		handler.post(new Runnable() {
			@Override
			public void run() {
				for (int i = 0; i < results.length; i++) {
					adapter.onConsumeFinished(purchases.get(i), results[i]);
				}
			}
		});
	}
}
