/*
 * Shows a VIVO interstitial ad from the shared ShowAdv.adUtils when one is ready, then requests
 * the next one.
 */
package com.zennora.kukool.fish.adv;

import com.kukool.vivounit.VivoUnit;
import com.kukool.vivounit.util.LogUtil;
import com.kukool.vivounit.vivoad.AdUtils;
import com.kukool.vivounit.vivoad.InterstitialAdUtil;
import com.kukool.vivounit.vivoad.ShowInterstitialRunnable;

/**
 * VIVO插屏广告展示工具类
 */
public final class InterstitialAds {

    /**
     * 显示插屏广告
     */
    public static void showInterstitialAd() {
        AdUtils adUtils = ShowAdv.adUtils;
        LogUtil.log("lmh AdUtils", "lmh showInterstitialAd");
        InterstitialAdUtil interstitialAdUtil = adUtils.interstitialAdUtil;
        LogUtil.log("lmh InterstitialAdUtil", "showInterstitialAd");
        // The ad is displayed only when ready, but the load request below runs either way. So a
        // call with nothing ready still starts a load.
        if (interstitialAdUtil.adReady) {
            VivoUnit.activity.runOnUiThread(new ShowInterstitialRunnable(interstitialAdUtil));
        }
        ShowAdv.adUtils.loadInterstitialAd();
    }
}
