/*
 * Wraps the store's billing service, bound through an AIDL interface and used at API version 3.
 * startSetup binds and sets setupDone once billing is supported, and every operation then checks
 * that the helper isn't disposed and is set up. A purchase spans two calls: launchPurchaseFlow
 * opens the store's screen and leaves the async operation open, and handleActivityResult closes it
 * and reports. queryInventory and consume block on the service and run inside worker tasks, which
 * clear the async mark when they finish. dispose unbinds and refuses while an operation is open.
 */
package com.zennora.kukool.fish.billing;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.android.vending.billing.IInAppBillingService;

import org.json.JSONException;

import java.util.ArrayList;

/**
 * Talks to the app store's in-app billing service (version 3): setup, purchases, the owned
 * purchases and their consumption. One asynchronous operation runs at a time.
 */
public class IabHelper {
	static final String TAG = "IabHelper";
	public static final String ITEM_TYPE_INAPP = "inapp";
	public static final String ITEM_TYPE_SUBS = "subs";

	/**
	 * 0 is the service's success code; the negative codes are the helper's own, used when a call
	 * never reached the service or came back unusable.
	 */
	public static final int BILLING_RESPONSE_RESULT_OK = 0;
	public static final int IABHELPER_REMOTE_EXCEPTION = -1001;
	public static final int IABHELPER_BAD_RESPONSE = -1002;
	public static final int IABHELPER_SEND_INTENT_FAILED = -1004;
	public static final int IABHELPER_USER_CANCELLED = -1005;
	public static final int IABHELPER_UNKNOWN_PURCHASE_RESPONSE = -1006;
	public static final int IABHELPER_MISSING_TOKEN = -1007;
	public static final int IABHELPER_NOT_READY = -1008;
	public static final int IABHELPER_INVALID_CONSUMPTION = -1010;
	public static final int IABHELPER_DISPOSED = -1011;
	public static final int IABHELPER_BUSY = -1012;

	public interface ResultListener {
		void onIabPurchaseFinished(IabResult result, PayHelper purchase);
	}

	public interface ItemAdapter {
		void onConsumeFinished(PayHelper purchase, IabResult result);
	}

	public interface QueryInventoryListener {
		void onQueryInventoryFinished(IabResult result, Inventory inventory);
	}

	public static class IabException extends Exception {
		/**
		 * Lets a thrown failure be passed straight to a listener as its IabResult.
		 */
		final IabResult result;

		public IabException(int response, String message) {
			super(message);
			result = new IabResult(response, message);
		}

		public IabResult getResult() {
			return result;
		}
	}

	Context context;
	IInAppBillingService service;
	ServiceConnection serviceConnection;
	boolean setupDone = false;
	boolean disposed = false;
	/**
	 * Name of the running async operation, or null; beginAsyncOperation, endAsyncOperation and
	 * dispose read and write it under this object's lock.
	 */
	String asyncOperation = null;
	/**
	 * Request code of the purchase in progress; handleActivityResult ignores results with any
	 * other code.
	 */
	int requestCode;
	String purchasingItemType;
	ResultListener purchaseListener;

	public IabHelper(Context context) {
		// The application context outlives any activity, so the service binding isn't tied to one
		// screen.
		this.context = context.getApplicationContext();
	}

	/** Binds to the store's billing service; the helper is ready once it answers that billing is supported. */
	public void startSetup() {
		serviceConnection = new ServiceConnection() {
			@Override
			public void onServiceConnected(ComponentName name, IBinder binder) {
				// A connection that arrives after dispose is ignored.
				if (disposed) {
					return;
				}
				service = IInAppBillingService.Stub.asInterface(binder);
				try {
					int response = service.isBillingSupported(3, context.getPackageName(), ITEM_TYPE_INAPP);
					// Any non-zero answer leaves setupDone false; a RemoteException leaves it as
					// it was.
					setupDone = response == BILLING_RESPONSE_RESULT_OK;
					Log.d(TAG, "Setup finished, billing supported: " + setupDone);
				} catch (RemoteException e) {
					Log.e(TAG, "Setup failed", e);
				}
			}

			@Override
			public void onServiceDisconnected(ComponentName name) {
				service = null;
			}
		};
		Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
		intent.setPackage("com.android.vending");
		// If binding fails, setupDone stays false and every later operation fails with -1008.
		if (!context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE)) {
			Log.e(TAG, "Billing service unavailable on device.");
		}
	}

	public void ensureActive() throws IabException {
		if (disposed) {
			throw new IabException(IABHELPER_DISPOSED, "IabHelper was disposed of.");
		}
	}

	public void checkReady(String operation) throws IabException {
		if (!setupDone) {
			throw new IabException(IABHELPER_NOT_READY, "IAB helper is not set up. Can't perform operation: " + operation);
		}
	}

	public synchronized void beginAsyncOperation(String operation) throws IabException {
		// Only one operation runs at a time: a purchase started while a query runs fails at once
		// with -1012, and the query is undisturbed.
		if (asyncOperation != null) {
			throw new IabException(IABHELPER_BUSY, "Can't start async operation (" + operation
					+ ") because another async operation (" + asyncOperation + ") is in progress.");
		}
		asyncOperation = operation;
	}

	public synchronized void endAsyncOperation() {
		asyncOperation = null;
	}

	/**
	 * Starts the store's purchase screen for a product of either item type; the result comes back
	 * through handleActivityResult with the same request code. A purchase that can't start is told
	 * to the listener at once.
	 */
	public void launchPurchaseFlow(Activity activity, String sku, String itemType, int requestCode,
			ResultListener listener, String payload) {
		try {
			ensureActive();
			checkReady("launchPurchaseFlow");
			beginAsyncOperation("launchPurchaseFlow");
		} catch (IabException e) {
			// Failures before the service is asked get a null purchase; the async mark was either
			// never set or, for -1012, belongs to the other operation.
			listener.onIabPurchaseFinished(e.getResult(), null);
			return;
		}
		try {
			Bundle buyIntentBundle = service.getBuyIntent(3, context.getPackageName(), sku, itemType, payload);
			int response = buyIntentBundle.getInt("RESPONSE_CODE");
			if (response != BILLING_RESPONSE_RESULT_OK) {
				// Each failure path ends the operation itself so the next one can start; on
				// success it stays open until handleActivityResult.
				endAsyncOperation();
				listener.onIabPurchaseFinished(new IabResult(response, "Unable to buy item"), null);
				return;
			}
			PendingIntent pendingIntent = buyIntentBundle.getParcelable("BUY_INTENT");
			// Saved before the screen opens, because the result arrives later in
			// handleActivityResult.
			this.requestCode = requestCode;
			purchaseListener = listener;
			purchasingItemType = itemType;
			activity.startIntentSenderForResult(pendingIntent.getIntentSender(), requestCode, new Intent(), 0, 0, 0);
		} catch (IntentSender.SendIntentException e) {
			endAsyncOperation();
			listener.onIabPurchaseFinished(new IabResult(IABHELPER_SEND_INTENT_FAILED, "Failed to send intent."), null);
		} catch (RemoteException e) {
			endAsyncOperation();
			listener.onIabPurchaseFinished(new IabResult(IABHELPER_REMOTE_EXCEPTION, "Remote exception while starting purchase flow"), null);
		}
	}

	/**
	 * Claims only the request code of the purchase in progress, and tells its listener the result
	 * with the purchase read from the data.
	 */
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode != this.requestCode || purchaseListener == null) {
			return false;
		}
		ResultListener listener = purchaseListener;
		// The listener is cleared and the operation ended before the listener is called, so a
		// duplicate result is ignored and the listener may start a new purchase right away.
		purchaseListener = null;
		endAsyncOperation();
		if (data == null) {
			listener.onIabPurchaseFinished(new IabResult(IABHELPER_BAD_RESPONSE, "Null data in IAB result"), null);
			return true;
		}
		// A missing RESPONSE_CODE counts as success.
		int response = data.getIntExtra("RESPONSE_CODE", BILLING_RESPONSE_RESULT_OK);
		String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
		// Activity result OK with code 0 yields a purchase, OK with another code reports that
		// code, RESULT_CANCELED gives -1005, and any other result gives -1006.
		if (resultCode == Activity.RESULT_OK && response == BILLING_RESPONSE_RESULT_OK) {
			PayHelper purchase;
			try {
				purchase = new PayHelper(purchasingItemType, purchaseData);
			} catch (JSONException | NullPointerException e) {
				listener.onIabPurchaseFinished(new IabResult(IABHELPER_BAD_RESPONSE, "Failed to parse purchase data."), null);
				return true;
			}
			listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Success"), purchase);
		} else if (resultCode == Activity.RESULT_OK) {
			listener.onIabPurchaseFinished(new IabResult(response, "Problem purchasing item."), null);
		} else if (resultCode == Activity.RESULT_CANCELED) {
			listener.onIabPurchaseFinished(new IabResult(IABHELPER_USER_CANCELLED, "User canceled."), null);
		} else {
			listener.onIabPurchaseFinished(new IabResult(IABHELPER_UNKNOWN_PURCHASE_RESPONSE, "Unknown purchase response."), null);
		}
		return true;
	}

	/** The owned purchases of both item types; called on a worker thread. */
	public Inventory queryInventory() throws IabException {
		ensureActive();
		checkReady("queryInventory");
		Inventory inventory = new Inventory();
		try {
			// Both types go into one map keyed by product id, so a subs entry replaces an inapp
			// entry with the same id.
			for (String itemType : new String[] {ITEM_TYPE_INAPP, ITEM_TYPE_SUBS}) {
				// No continuation token is passed or read, so one response per type is used.
				Bundle owned = service.getPurchases(3, context.getPackageName(), itemType, null);
				int response = owned.getInt("RESPONSE_CODE");
				if (response != BILLING_RESPONSE_RESULT_OK) {
					// A bad code for either type ends the whole query, and that code becomes the
					// exception's response.
					throw new IabException(response, "Error refreshing inventory (querying owned items).");
				}
				ArrayList<String> purchases = owned.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
				for (String purchaseData : purchases) {
					PayHelper purchase = new PayHelper(itemType, purchaseData);
					inventory.purchases.put(purchase.productId, purchase);
				}
			}
		} catch (RemoteException e) {
			throw new IabException(IABHELPER_REMOTE_EXCEPTION, "Remote exception while refreshing inventory.");
		} catch (JSONException e) {
			throw new IabException(IABHELPER_BAD_RESPONSE, "Error parsing JSON response while refreshing inventory.");
		}
		return inventory;
	}

	/** Consumes an owned "inapp" purchase so that it can be bought again; called on a worker thread. */
	public void consume(PayHelper purchase) throws IabException {
		ensureActive();
		checkReady("consume");
		// Only inapp items can be consumed; a subscription fails with -1010 before the service is
		// called.
		if (!ITEM_TYPE_INAPP.equals(purchase.itemType)) {
			throw new IabException(IABHELPER_INVALID_CONSUMPTION, "Items of type '" + purchase.itemType + "' can't be consumed.");
		}
		// optString gives an empty string for a missing purchaseToken, so both null and empty
		// count as missing.
		if (purchase.token == null || purchase.token.equals("")) {
			throw new IabException(IABHELPER_MISSING_TOKEN, "PurchaseInfo is missing token for sku: " + purchase.productId);
		}
		try {
			int response = service.consumePurchase(3, context.getPackageName(), purchase.token);
			if (response != BILLING_RESPONSE_RESULT_OK) {
				throw new IabException(response, "Error consuming sku " + purchase.productId);
			}
		} catch (RemoteException e) {
			throw new IabException(IABHELPER_REMOTE_EXCEPTION, "Remote exception while consuming. PurchaseInfo: " + purchase);
		}
	}

	/** Unbinds from the service; not while an operation is in progress. */
	public void dispose() throws IabException {
		synchronized (this) {
			// Only the busy check holds the lock; the rest of dispose runs outside it.
			if (asyncOperation != null) {
				throw new IabException(IABHELPER_BUSY, "Can't dispose because an async operation (" + asyncOperation + ") is in progress.");
			}
		}
		// With setupDone false and disposed true, later calls fail in ensureActive with -1011,
		// which is checked before readiness.
		setupDone = false;
		if (serviceConnection != null && context != null) {
			context.unbindService(serviceConnection);
		}
		disposed = true;
		// Clearing context and serviceConnection makes a second dispose skip unbinding.
		context = null;
		serviceConnection = null;
		service = null;
		purchaseListener = null;
	}
}
