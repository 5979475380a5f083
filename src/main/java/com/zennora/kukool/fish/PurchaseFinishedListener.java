/*
 * Handles the result of a purchase flow. A failure sends a fail JSON to Lua's showPayResult. A
 * success stores the purchase in Flycar.payHelper and, only when its payload is non-empty and
 * equals Flycar.sessionKey, starts an inventory query on a new thread whose result goes to
 * InventoryQueryListener. A payload mismatch is only logged, and a null or empty payload leads to
 * nothing beyond storing the purchase.
 */
package com.zennora.kukool.fish;

import android.os.Handler;

import com.zennora.kukool.fish.billing.IabHelper;
import com.zennora.kukool.fish.billing.IabResult;
import com.zennora.kukool.fish.billing.PayHelper;
import com.zennora.kukool.fish.billing.QueryInventoryTask;
import com.zennora.kukool.fish.util.Util;

import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.utils.PSNative;
import org.json.JSONObject;

final class PurchaseFinishedListener implements IabHelper.ResultListener {
	PurchaseFinishedListener() {
		
	}
	
	@Override
	public final void onIabPurchaseFinished(IabResult result, PayHelper purchase) {
		Util.logv(Flycar.LOG_TAG, "pxl Purchase finished: " + result + ", purchase: " + purchase);
		
		Map<String,String> payResult=new HashMap<String, String>();
		
		// The failure branch returns early and sends {"Payresult":"fail","PayGoods":"1000"}
		// whatever product was bought.
		if (result.isFailure()) {
			payResult.put("Payresult", "fail");
			payResult.put("PayGoods", "1000");
			JSONObject payresultJsonObject=new JSONObject(payResult);
			PSNative.callLuaMethod1("showPayResult",
					String.valueOf(payresultJsonObject));
			Util.logv(Flycar.LOG_TAG, "pxl Error purchasing: " + result);
			
			return;
		}
		if (result.isSuccess()) {
			// Stored in shared static state so that InventoryQueryListener can later read
			// productId, orderId, payload and itemType.
			Flycar.payHelper = purchase;
			boolean hasPayload = (null != Flycar.payHelper.payload) & !"".equals(Flycar.payHelper.payload);
			if(hasPayload) {
				Util.logv(Flycar.LOG_TAG, "pxl Purchase localSign:" + Flycar.sessionKey);
				// The payload must match the session key exactly; otherwise the purchase is not
				// verified and no result reaches Lua.
				if(Flycar.payHelper.payload.equals(Flycar.sessionKey)) {
					try {
						IabHelper helper = Flycar.iabHelper;
						InventoryQueryListener listener = new InventoryQueryListener(this);
						// The no-arg Handler needs a Looper on the calling thread.
						Handler handler = new Handler();
						helper.ensureActive();
						helper.checkReady("queryInventory");
						helper.beginAsyncOperation("refresh inventory");
						new Thread(new QueryInventoryTask(helper, listener, handler)).start();
					} catch (IabHelper.IabException e) {
						// When a helper call throws, the query is skipped and Lua never gets a pay
						// result for this purchase.
						e.printStackTrace();
					}
				}else {
					Util.logv(Flycar.LOG_TAG, "pxl Purchase failed and dingdanhaoError");
				}
			}
		}else {
			// Reached only when the result is neither a failure nor a success; it sends the same
			// fail JSON as the first branch.
			payResult.put("Payresult", "fail");
			payResult.put("PayGoods", "1000");
			JSONObject payresultJsonObject=new JSONObject(payResult);
			PSNative.callLuaMethod1("showPayResult",
					String.valueOf(payresultJsonObject));
			Util.logv(Flycar.LOG_TAG, "pxl Error purchasing: " + result);
			
		}
	}
}
