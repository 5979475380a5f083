// Stand-in for the app store's in-app billing service (com.android.vending.billing, version 3),
// which is not served here. Stub.asInterface gives an in-memory store. It answers unpaid: a
// purchase ends as cancelled by the user and nothing is owned. Only a test's own call to
// Stub.acceptPurchases(true) makes it accept a purchase, record it as owned with its payload until
// it is consumed, and keep the purchase data that the store would return to the activity, which
// Stub.takePurchaseResult() hands over.
package com.android.vending.billing;

import android.app.ActivityThread;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public interface IInAppBillingService {
	int isBillingSupported(int apiVersion, String packageName, String type) throws RemoteException;

	Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload)
			throws RemoteException;

	Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken)
			throws RemoteException;

	int consumePurchase(int apiVersion, String packageName, String purchaseToken) throws RemoteException;

	abstract class Stub implements IInAppBillingService {
		private static final Store store = new Store();

		public static IInAppBillingService asInterface(IBinder binder) {
			return store;
		}

		/** A test's own call: from now on the store accepts purchases, or refuses them again. */
		public static void acceptPurchases(boolean accept) {
			store.accept = accept;
		}

		/** A test's own call: the result the store's purchase screen returns, or null. */
		public static Intent takePurchaseResult() {
			Intent result = store.purchaseResult;
			store.purchaseResult = null;
			return result;
		}
	}

	final class Store implements IInAppBillingService {
		static final int OK = 0;
		static final int USER_CANCELED = 1;
		static final int ITEM_NOT_OWNED = 8;
		boolean accept = false;
		Intent purchaseResult;
		/** Owned purchases by token: the item type and the purchase JSON. */
		final Map<String, String[]> owned = new LinkedHashMap<String, String[]>();

		@Override
		public int isBillingSupported(int apiVersion, String packageName, String type) {
			return OK;
		}

		@Override
		public synchronized Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type,
				String developerPayload) {
			Bundle bundle = new Bundle();
			if (!accept) {
				bundle.putInt("RESPONSE_CODE", USER_CANCELED);
				return bundle;
			}
			// Each accepted call makes a new purchase, unlike the store, which answers
			// ITEM_ALREADY_OWNED for an unconsumed item.
			String token = UUID.randomUUID().toString();
			JSONObject purchase = new JSONObject();
			try {
				purchase.put("orderId", "GPA." + token.substring(0, 18));
				purchase.put("packageName", packageName);
				purchase.put("productId", sku);
				purchase.put("purchaseTime", System.currentTimeMillis());
				purchase.put("purchaseState", 0);
				purchase.put("developerPayload", developerPayload);
				purchase.put("purchaseToken", token);
			} catch (JSONException e) {
				throw new IllegalStateException(e);
			}
			owned.put(token, new String[] {type, purchase.toString()});
			purchaseResult = new Intent().putExtra("RESPONSE_CODE", OK)
					.putExtra("INAPP_PURCHASE_DATA", purchase.toString())
					.putExtra("INAPP_DATA_SIGNATURE", "");
			Intent screen = new Intent("com.android.vending.billing.PURCHASE").setPackage(packageName);
			bundle.putInt("RESPONSE_CODE", OK);
			bundle.putParcelable("BUY_INTENT", PendingIntent.getActivity(ActivityThread.currentApplication(), 0,
					screen, PendingIntent.FLAG_IMMUTABLE));
			return bundle;
		}

		@Override
		public synchronized Bundle getPurchases(int apiVersion, String packageName, String type,
				String continuationToken) {
			ArrayList<String> data = new ArrayList<String>();
			for (String[] purchase : owned.values()) {
				if (purchase[0].equals(type)) {
					data.add(purchase[1]);
				}
			}
			Bundle bundle = new Bundle();
			bundle.putInt("RESPONSE_CODE", OK);
			// Only the data list is set, while the store also returns item and signature lists.
			bundle.putStringArrayList("INAPP_PURCHASE_DATA_LIST", data);
			return bundle;
		}

		@Override
		public synchronized int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
			return owned.remove(purchaseToken) != null ? OK : ITEM_NOT_OWNED;
		}
	}
}
