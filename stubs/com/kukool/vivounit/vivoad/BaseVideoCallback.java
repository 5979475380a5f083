// Stand-in for the maker's vivo ad library (com.kukool.vivounit): the reward video's callbacks,
// which the game overrides.
package com.kukool.vivounit.vivoad;

import com.kukool.vivounit.util.LogUtil;

public class BaseVideoCallback {
	public void onPreloadVideoCallback() {
		LogUtil.log("BaseVideoCallback", "onPreloadVideoCallback");
	}

	public void onRewardVideoCompleted() {
		LogUtil.log("BaseVideoCallback", "onRewardVideoCompleted");
	}

	public void onRewardVideoCloseForced() {
		LogUtil.log("BaseVideoCallback", "onRewardVideoCloseForced");
	}
}
