/*
 * Runs after a verified purchase and checks the refreshed inventory for the product held in
 * Flycar.payHelper. If the product is present, it sends a success JSON to Lua's showPayResult and
 * records the charge with TDGAVirtualCurrency when a payload exists. For ITEM_TYPE_INAPP items it
 * then starts a consume on a new thread, whose result goes to Flycar.consumeFinishedListener. A
 * failed query or a missing product is only logged. Flycar.payHelper is shared static state that
 * PurchaseFinishedListener sets before starting this query.
 */
package com.zennora.kukool.fish;

import android.os.Handler;
import android.util.Log;

import com.tendcloud.tenddata.TDGAVirtualCurrency;
import com.zennora.kukool.fish.billing.ConsumeTask;
import com.zennora.kukool.fish.billing.IabHelper;
import com.zennora.kukool.fish.billing.IabResult;
import com.zennora.kukool.fish.billing.Inventory;
import com.zennora.kukool.fish.billing.PayHelper;
import com.zennora.kukool.fish.util.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.cocos2dx.utils.PSNative;
import org.json.JSONObject;

final class InventoryQueryListener implements IabHelper.QueryInventoryListener {
	final PurchaseFinishedListener purchaseListener;
	
	InventoryQueryListener(PurchaseFinishedListener purchaseListener) {
		this.purchaseListener = purchaseListener;
	}
	
	@Override
	public final void onQueryInventoryFinished(
			IabResult result, Inventory inventory) {
		Log.d(Flycar.LOG_TAG, "pxl Purchase onQueryInventoryFinished finished. IabResult: " + result);
		
		// Nothing is reported to Lua on this path, so the game gets no showPayResult for a failed
		// query.
		if (result.isFailure()) {
			Util.logv(Flycar.LOG_TAG, "pxl Purchase Failed to query inventory: " + result);
			
			return;
		}
		Util.logv(Flycar.LOG_TAG, "pxl Purchase Query inventory was successful." + inventory.purchases.get(Flycar.payHelper.productId));
		
		if (inventory.purchases.containsKey(Flycar.payHelper.productId)) {
			Map<String,String> payResult = new HashMap<String, String>();
			payResult.put("Payresult", "success");
			payResult.put("PayGoods", Flycar.payHelper.productId);
			payResult.put("OrderId", Flycar.payHelper.orderId);
			
			// Produces three keys, e.g.
			// {"Payresult":"success","PayGoods":<productId>,"OrderId":<orderId>}; key order
			// follows the backing HashMap and is not fixed.
			String payResultJson = String.valueOf(new JSONObject(payResult));
			PSNative.wifiOnEvent(Flycar.payHelper.productId + "_succeed");
			PSNative.callLuaMethod1("showPayResult", payResultJson);
			// The non-short-circuit & evaluates both sides even when payload is null;
			// "".equals(null) just returns false, so no exception occurs.
			boolean hasPayload = (null != Flycar.payHelper.payload) & !"".equals(Flycar.payHelper.payload);
			if(hasPayload) {
				TDGAVirtualCurrency.onChargeSuccess(Flycar.payHelper.payload);
			}
			try {
				// Only in-app items are consumed; other item types skip consumption but still
				// reach the success log.
				if (Flycar.payHelper.itemType.equals(IabHelper.ITEM_TYPE_INAPP)) {
					IabHelper helper = Flycar.iabHelper;
					// If any helper call in this block throws IabException, the consume is
					// skipped, the stack trace is printed, and the success log below still runs.
					helper.ensureActive();
					helper.checkReady("consume");
					List<PayHelper> purchases = new ArrayList<PayHelper>();
					purchases.add(Flycar.payHelper);
					// The no-arg Handler binds to the current thread's Looper, so this listener
					// must be called on a thread that has one.
					Handler handler = new Handler();
					helper.beginAsyncOperation("consume");
					// The result arrives through the shared consume listener, not through this
					// listener.
					new Thread(new ConsumeTask(helper, purchases, Flycar.consumeFinishedListener, handler)).start();
				}
			} catch (IabHelper.IabException e) {
				e.printStackTrace();
			}
			Util.logv(Flycar.LOG_TAG, "pxl Purchase successful.");
		}else {
			// Reached when the query succeeded but the product is absent from the inventory;
			// nothing is sent to Lua.
			Util.logv(Flycar.LOG_TAG, "pxl Purchase failed and shuadan!!!");
		}
	}
}
