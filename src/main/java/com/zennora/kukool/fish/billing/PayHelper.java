/*
 * Reads one purchase's fields from the store's JSON and keeps the item type, which the caller
 * gives rather than the JSON, plus the raw text for toString.
 */
package com.zennora.kukool.fish.billing;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One purchase, read from the purchase JSON that the store returns.
 */
public class PayHelper {
	public final String itemType;
	public final String orderId;
	public final String productId;
	public final String payload;
	public final String token;
	final String originalJson;

	public PayHelper(String itemType, String jsonPurchaseInfo) throws JSONException {
		this.itemType = itemType;
		this.originalJson = jsonPurchaseInfo;
		// A malformed string throws JSONException; optString turns each missing key into an empty
		// string, never null.
		JSONObject o = new JSONObject(jsonPurchaseInfo);
		orderId = o.optString("orderId");
		productId = o.optString("productId");
		payload = o.optString("developerPayload");
		token = o.optString("purchaseToken");
	}

	@Override
	public String toString() {
		return "PurchaseInfo(type:" + itemType + "):" + originalJson;
	}
}
