/*
 * Hides the banner on the UI thread, but only logs when ShowAdv has not been initialized yet.
 */
package com.zennora.kukool.fish.adv;

import com.zennora.kukool.fish.util.Util;

final class CloseBannerRunnable implements Runnable {
	
	public final void run() {
		if(!ShowAdv.isInit){
			Util.logv("ShowAdv", "广告部分还未初始化，请在activity的oncreat方法里面调用init进行初始化");
		}else{
			BannerAds.hideBanner();
		}
	}
}
