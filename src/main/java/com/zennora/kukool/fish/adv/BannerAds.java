/*
 * Shows and hides a bottom-aligned banner using the views held by ShowAdv.adUtils.bannerAdUtil.
 * initBanner runs during ShowAdv.init and can switch the shared bannerShowable flag off for short
 * screens. After that, showBanner and hideBanner do nothing. The first showBanner attaches the
 * banner view into its layout and the layout's content view onto the activity. Later calls only
 * toggle visibility, and hideBanner sets the layout to GONE so the attached view is reused.
 */
package com.zennora.kukool.fish.adv;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.kukool.vivounit.VivoUnit;
import com.kukool.vivounit.util.LogUtil;
import com.kukool.vivounit.vivoad.AdUtils;
import com.kukool.vivounit.vivoad.BannerAdUtil;
import com.zennora.kukool.fish.Flycar;
import com.zennora.kukool.fish.util.Util;

import org.cocos2dx.utils.PSNative;

/**
 * VIVO横幅广告工具类
 */
public final class BannerAds {
    private static int adRetryCount = 0;
    /**
     * Starts true, so calls made before initBanner are not gated by the height check. Only
     * initBanner clears it, and nothing here sets it back.
     */
    private static boolean bannerShowable = true;
    /**
     * 初始化横幅广告
     */
    public static void initBanner() {
        // For example, a screen height of 480 disables the banner for the rest of the run, while
        // 500 keeps it enabled.
        if (PSNative.getScreenHeight() < 500) {
            bannerShowable = false;
            Log.d("VivoADSDK", "分辨率高低于500，不展示banner" );
            return;
        }

        if(Flycar.isVip){
            Util.logv("VivoADSDK", "vipvip~~~~");
        }
    }

    /**
     * 展示横幅广告
     */
    public static void showBanner() {
        if (!bannerShowable) {
            Log.d("VivoADSDK", "分辨率高低于500，不展示banner" );
            return;
        }

        if(Flycar.isVip){
            Util.logv("VivoADSDK", "vipvip~~~~");
        }else{
            Util.logv("VivoADSDK", "pxl showBanner");
            AdUtils adUtils = ShowAdv.adUtils;
            LogUtil.log("lmh AdUtils", "showBanner");
            BannerAdUtil bannerAdUtil = adUtils.bannerAdUtil;
            LogUtil.log("lmh BannerADUtil", "addBannerView");
            // Nothing is shown until both the banner view and its layout exist.
            if (bannerAdUtil.bannerView != null && bannerAdUtil.bannerLayout != null) {
                // A child in the layout means an earlier call already attached the views, so
                // attaching again is skipped.
                if (bannerAdUtil.bannerLayout.getChildCount() > 0) {
                    //已添加过，直接重新显示
                    LogUtil.log("lmh BannerADUtil", "reshow BannerView");
                    bannerAdUtil.bannerLayout.setVisibility(View.VISIBLE);
                } else {
                    LogUtil.log("lmh BannerADUtil", "addBannerView in");
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    // Pins the full-width banner to the bottom of its layout.
                    params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    bannerAdUtil.bannerLayout.addView(bannerAdUtil.bannerView, params);
                    // The content view covers the whole window, so the bottom rule places the
                    // banner at the bottom of the screen.
                    VivoUnit.activity.addContentView(bannerAdUtil.contentView,
                            new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    LogUtil.log("lmh BannerADUtil", "real addBannerView");
                }
            }
        }
    }

    /**
     * 隐藏横幅广告
     */
    public static void hideBanner() {
        if (!bannerShowable) {
            Log.d("VivoADSDK", "分辨率高低于500，不展示banner" );
            return;
        }

        AdUtils adUtils = ShowAdv.adUtils;
        LogUtil.log("lmh AdUtils", "showBanner");
        BannerAdUtil bannerAdUtil = adUtils.bannerAdUtil;
        LogUtil.log("lmh BannerADUtil", "closeAD");
        // GONE keeps the view attached, which lets the next showBanner take the reshow branch.
        if (bannerAdUtil.bannerLayout != null) {
            bannerAdUtil.bannerLayout.setVisibility(View.GONE);
        }

    }
}
