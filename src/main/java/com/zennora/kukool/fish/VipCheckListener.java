/*
 * Inventory-query listener that turns owned subscriptions into the VIP flag and always hands the
 * outcome to the Lua VIP callback.
 */
package com.zennora.kukool.fish;

import com.zennora.kukool.fish.billing.IabHelper;
import com.zennora.kukool.fish.billing.IabResult;
import com.zennora.kukool.fish.billing.Inventory;
import com.zennora.kukool.fish.billing.PayHelper;
import com.zennora.kukool.fish.util.Util;

/**
 * An owned subscription makes the player VIP; Lua's VIP callback gets "true" or "false".
 */
final class VipCheckListener implements IabHelper.QueryInventoryListener {

	@Override
	public final void onQueryInventoryFinished(IabResult result, Inventory inventory) {
		boolean vip = false;
		// On a failed query Flycar.isVip keeps its old value, yet Lua is still told "false".
		if (result.isSuccess()) {
			for (PayHelper purchase : inventory.purchases.values()) {
				// One subscription is enough: two inapp purchases and one subs purchase give true.
				vip |= IabHelper.ITEM_TYPE_SUBS.equals(purchase.itemType);
			}
			Flycar.isVip = vip;
		}
		Util.logv(Flycar.LOG_TAG, "pxl vip check: " + result + ", vip: " + vip);
		Util.excuteLuaFunction(LuaJavaBridgeCommon.VipLuaJavaCallback, String.valueOf(vip), false);
	}
}
