/*
 * Runs purchases from Lua through Flycar against the IInAppBillingService.Stub test double.
 * acceptPurchases decides whether the store grants, and takePurchaseResult hands over the store's
 * result intent. A purchase completes only when returnFromStore passes that intent to
 * onActivityResult; the result then reaches Lua as showPayResult with a JSON argument, read by
 * awaitPayResult. The store's owned map is static, so emptyTheStore clears it by reflection after
 * every test.
 */
package com.zennora.kukool.fish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.android.vending.billing.IInAppBillingService;
import com.tendcloud.tenddata.TalkingDataGA;
import com.zennora.kukool.fish.adv.ShowAdv;
import com.zennora.kukool.fish.billing.IabHelper;
import com.zennora.kukool.fish.billing.PayHelper;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {
	private final List<String> lua = Cocos2dxLuaJavaBridge.record;
	private ActivityController<Flycar> controller;
	private Flycar flycar;

	@Before
	public void launch() {
		controller = Game.launch();
		flycar = controller.get();
	}

	@After
	public void emptyTheStore() throws Exception {
		// Resets acceptance and drops any unread purchase result so the next test starts clean.
		IInAppBillingService.Stub.acceptPurchases(false);
		IInAppBillingService.Stub.takePurchaseResult();
		Field store = IInAppBillingService.Stub.class.getDeclaredField("store");
		store.setAccessible(true);
		Field owned = IInAppBillingService.Store.class.getDeclaredField("owned");
		owned.setAccessible(true);
		((Map<?, ?>) owned.get(store.get(null))).clear();
	}

	private static List<String> owned(String itemType) throws Exception {
		// API version 3; the list holds one purchase data string for each owned item of the type.
		return IInAppBillingService.Stub.asInterface(null)
				.getPurchases(3, "com.zennora.kukool.fish", itemType, null).getStringArrayList("INAPP_PURCHASE_DATA_LIST");
	}

	private void buy(String productId, boolean vip) {
		IInAppBillingService.Stub.acceptPurchases(true);
		if (vip) {
			LuaJavaBridgeCommon.doPayActionVip(productId);
		} else {
			LuaJavaBridgeCommon.doPayAction(productId);
		}
	}

	private void returnFromStore() {
		// Acts as the store's activity returning its result with the request code Flycar expects.
		flycar.onActivityResult(Flycar.PURCHASE_REQUEST_CODE, Activity.RESULT_OK, IInAppBillingService.Stub.takePurchaseResult());
	}

	private JSONObject awaitPayResult() throws Exception {
		// Polls up to 200 times, 10 ms apart, and gives null if no result arrives.
		for (int i = 0; i < 200; i++) {
			Game.idle();
			for (String call : lua) {
				if (call.startsWith("showPayResult(")) {
					// "showPayResult(" is 14 characters, so the substring leaves only the JSON
					// between the parentheses.
					return new JSONObject(call.substring(14, call.length() - 1));
				}
			}
			Thread.sleep(10);
		}
		return null;
	}

	@Test
	public void unpaidPurchaseFails() throws Exception {
		LuaJavaBridgeCommon.doPayAction("diamond_1");
		JSONObject result = awaitPayResult();
		assertEquals("fail", result.getString("Payresult"));
		// Without acceptance the result is "fail" and PayGoods is "1000", not the product id.
		assertEquals("1000", result.getString("PayGoods"));
		assertTrue(owned("inapp").isEmpty());
	}

	@Test
	public void acceptedPurchaseIsConfirmedReportedAndConsumed() throws Exception {
		buy("diamond_1", false);
		// The session key at buy time is the payload that the result must match.
		String payload = Flycar.sessionKey;
		assertEquals(1, owned("inapp").size());
		returnFromStore();
		JSONObject result = awaitPayResult();
		assertEquals("success", result.getString("Payresult"));
		assertEquals("diamond_1", result.getString("PayGoods"));
		// The order id sent to Lua is the one payHelper holds.
		assertEquals(Flycar.payHelper.orderId, result.getString("OrderId"));
		assertTrue(lua.contains("event diamond_1_succeed"));
		assertTrue(TalkingDataGA.record.contains("onChargeSuccess " + payload));
		// Consumption runs in the background, so this waits up to 2 s for the item to leave the
		// store.
		for (int i = 0; i < 200 && !owned("inapp").isEmpty(); i++) {
			Thread.sleep(10);
		}
		assertTrue(owned("inapp").isEmpty());
	}

	@Test
	public void purchaseWithAnotherPayloadGetsNoReply() throws Exception {
		buy("diamond_1", false);
		// The payload now differs from the purchase's, so the purchase gets no reply.
		Flycar.sessionKey = "another session";
		returnFromStore();
		assertNull(awaitPayResult());
	}

	@Test
	public void subscriptionMakesVipAndKeepsTheBannerAway() throws Exception {
		LuaJavaBridgeCommon.getIsVipAvailable(31);
		awaitPayResult();
		// Before any subscription, Lua function 31 gets false.
		assertTrue(lua.contains("function 31(false)"));

		buy("vip_month", true);
		returnFromStore();
		assertEquals("success", awaitPayResult().getString("Payresult"));
		LuaJavaBridgeCommon.getIsVipAvailable(31);
		awaitPayResult();
		for (int i = 0; i < 200 && !lua.contains("function 31(true)"); i++) {
			Thread.sleep(10);
			Game.idle();
		}
		// After the vip_month purchase, the VIP answer arrives later, so this polls until function
		// 31 gets true.
		assertTrue(lua.contains("function 31(true)"));
		// Subscriptions are not consumed, so one stays owned.
		assertEquals(1, owned("subs").size());
		assertTrue(Flycar.isVip);
		ShowAdv.showAdvByType(0, false);
		Game.idle();
		assertNull(ShowAdv.adUtils.bannerAdUtil.bannerView.getParent());
	}

	@Test
	public void otherResultsPassOnAndDestroyDisposesTheHelper() throws Exception {
		buy("diamond_1", false);
		// Request code 7 is not the purchase code, so no pay result follows.
		flycar.onActivityResult(7, Activity.RESULT_OK, new Intent());
		assertNull(awaitPayResult());
		returnFromStore();
		assertEquals("success", awaitPayResult().getString("Payresult"));

		for (int i = 0; i < 200 && !owned("inapp").isEmpty(); i++) {
			Thread.sleep(10);
		}
		// Destroy disposes the helper, sets it to null and unbinds the billing service once.
		controller.pause().stop().destroy();
		assertNull(Flycar.iabHelper);
		assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getUnboundServiceConnections().size());
	}

	@Test
	public void helperRefusesWhenBusyNotReadyOrDisposed() throws Exception {
		IabHelper helper = new IabHelper(flycar);
		try {
			// A helper that was never set up refuses with IABHELPER_NOT_READY.
			helper.checkReady("consume");
			fail("not set up");
		} catch (IabHelper.IabException e) {
			assertEquals(IabHelper.IABHELPER_NOT_READY, e.getResult().getResponse());
		}
		helper.beginAsyncOperation("first");
		try {
			// Only one async operation may run at a time.
			helper.beginAsyncOperation("second");
			fail("busy");
		} catch (IabHelper.IabException e) {
			assertEquals(IabHelper.IABHELPER_BUSY, e.getResult().getResponse());
		}
		try {
			// Disposing while an operation runs is refused as busy.
			helper.dispose();
			fail("busy");
		} catch (IabHelper.IabException e) {
			assertEquals(IabHelper.IABHELPER_BUSY, e.getResult().getResponse());
		}
		helper.endAsyncOperation();
		helper.dispose();
		try {
			// After dispose, every ensureActive check fails with IABHELPER_DISPOSED.
			helper.ensureActive();
			fail("disposed");
		} catch (IabHelper.IabException e) {
			assertEquals(IabHelper.IABHELPER_DISPOSED, e.getResult().getResponse());
		}
		try {
			// Consuming a subs purchase is refused, since only in-app items are consumed.
			Flycar.iabHelper.consume(new PayHelper("subs", "{\"productId\":\"vip_month\",\"purchaseToken\":\"t\"}"));
			fail("subscriptions are not consumed");
		} catch (IabHelper.IabException e) {
			assertEquals(IabHelper.IABHELPER_INVALID_CONSUMPTION, e.getResult().getResponse());
		}
	}
}
