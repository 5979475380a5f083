/*
 * Entry point for ad calls made from Lua. It owns the shared AdUtils and sets up banner,
 * interstitial and reward video support. Each request is forwarded onto the UI thread through
 * small runnables. isInit records that init finished: ShowAdvRunnable calls init lazily, and
 * CloseBannerRunnable refuses to act before it. It also builds an ad report, encrypts it and
 * passes it to Lua.
 */
package com.zennora.kukool.fish.adv;

import com.kukool.vivounit.vivoad.AdUtils;
import com.zennora.kukool.fish.Flycar;
import com.zennora.kukool.fish.LuaJavaBridgeCommon;
import com.zennora.kukool.fish.util.Util;

import java.util.TimeZone;

import org.cocos2dx.utils.PSNative;
import org.json.JSONObject;

/**
 * VIVO广告工具类
 */
public class ShowAdv {
	private static final String TAG = "ShowAdv"; 
	/**
	 * Set by ShowAdvRunnable for type 2 requests. When true, an interstitial is shown even for VIP
	 * users.
	 */
	public static boolean isReplaceRewardVideo = false;
	
	/**
	 * Written on the UI thread by LoadedStateRunnable and read on the GL thread by
	 * LuaReplyRunnable.
	 */
	static boolean ishasloadedads = false;
	public static AdUtils adUtils;

	public static boolean isInit = false;
	
	public static void init() {
		Util.logv(TAG, "banner.......");
		// Must be created first, because RewardAdUtil.init reads ShowAdv.adUtils while preloading.
		adUtils = new AdUtils();
		BannerAds.initBanner();
		if(Flycar.isVip){
			Util.logv("pxl interstitial", "vipvip~~~~");
		}else{
			adUtils.loadInterstitialAd();	
		}
		RewardAdUtil.init();
		isInit = true;
	}
	
	public static void getRewardVideohsaLoaded( final int callbackId){
		// Cleared before the UI thread refreshes it, so each query starts from false.
		ishasloadedads = false;
		Flycar.activity.runOnUiThread(new LoadedStateRunnable(callbackId));
		}
	
	public static void isRewaredVideoValid() {
		Flycar.activity.runOnUiThread(new HasRewardVideoRunnable());
		
	}
	/**
	 * 拉取广告的统计
	 */
	public static void reportAds(String ads_id,String ads_type,String event_type,String ads_loc,String ads_source){
		String sign = "";		
		TimeZone zone = TimeZone.getDefault();
		String timezname = zone.getDisplayName(false, TimeZone.SHORT);
		String timezid = zone.getID();
		
		JSONObject reportads_obj = new JSONObject();	
		try {
			reportads_obj.put("android_id",PSNative.getAndroidId());
			reportads_obj.put("app_version",String.valueOf(LuaJavaBridgeCommon.getVersionName(Flycar.activeContext)));
			reportads_obj.put("channel",Util.getChannelName(Flycar.activeContext));
			reportads_obj.put("client_time",String.valueOf(System.currentTimeMillis()));
			reportads_obj.put("client_tz",timezname);
			reportads_obj.put("client_tz_id",timezid);
			reportads_obj.put("imei",PSNative.getImei());
			reportads_obj.put("pkgname",Flycar.activeContext.getPackageName());
			reportads_obj.put("version_code",String.valueOf(LuaJavaBridgeCommon.getVersionCode()));
			// Optional fields are added only when non-empty. A null argument throws here, so the
			// later fields are skipped, but the JSON built so far is still encrypted and sent.
			if (!ads_id.equals("")) {
				reportads_obj.put("ads_id", String.valueOf(ads_id));
			}
			if (!ads_type.equals("")) {
				reportads_obj.put("ads_type",String.valueOf(ads_type));
			}
			if (!event_type.equals("")) {
				reportads_obj.put("event_type",String.valueOf(event_type));
			}
			if (!ads_loc.equals("")) {
				reportads_obj.put("ads_loc",String.valueOf(ads_loc));
			}
			if (!ads_source.equals("")) {
				reportads_obj.put("ads_source",String.valueOf(ads_source));
			}
		} catch (Exception e) {
			Util.logv("pxlencryptDES Exception:", e.toString());
			e.printStackTrace();
		}
		String retun_str=String.valueOf(reportads_obj);
		try {
			// If encryption throws, sign keeps its initial value, and that is what Lua receives.
			sign = Util.encryptDES(retun_str);

		} catch (Exception e) {
			e.printStackTrace();
		}
		Util.logv("pxl getSign encryptDES aaa:", sign);

		PSNative.callLuaMethod1("reportAdsByLua", sign );	
	}
	
	public static void showAdvByType(final int type, final boolean bool) {
		Util.logv(TAG, "显示广告，type="+type);
		Flycar.activity.runOnUiThread(new ShowAdvRunnable(type, bool));
		
	}
	
	public static void closeBanner() {
		Flycar.activity.runOnUiThread(new CloseBannerRunnable());
		
	}
}
