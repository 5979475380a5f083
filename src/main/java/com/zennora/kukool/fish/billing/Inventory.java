package com.zennora.kukool.fish.billing;

import java.util.HashMap;
import java.util.Map;

/**
 * The owned purchases, by product id.
 */
public class Inventory {
	/**
	 * Keyed by productId, with one entry per product across both item types.
	 */
	public final Map<String, PayHelper> purchases = new HashMap<String, PayHelper>();
}
