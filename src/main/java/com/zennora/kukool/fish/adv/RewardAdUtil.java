/*
 * Preloads and plays reward videos through ShowAdv.adUtils.videoAdUtil, so ShowAdv.adUtils must be
 * set before any method here runs. Preloading reuses one VideoAD object and installs a
 * PreloadVideoCallback. Playing starts a RewardAdThread, which posts ShowRewardRunnable to the
 * main thread.
 */
package com.zennora.kukool.fish.adv;

import android.os.Handler;

import com.kukool.vivounit.VivoUnit;
import com.kukool.vivounit.util.LogUtil;
import com.kukool.vivounit.vivoad.AdConfig;
import com.kukool.vivounit.vivoad.AdUtils;
import com.kukool.vivounit.vivoad.VideoAdUtil;
import com.vivo.ad.video.VideoAD;
import com.zennora.kukool.fish.util.Util;

/**
 * VIVO视频工具类
 */
public class RewardAdUtil {
	private static final String TAG = "pxl RewardAdUtil";
	private static boolean failLoad = false;//load失败的标志
	static boolean isCompleted = true;
	/**
	 * The no-argument Handler constructor binds to the looper of the thread that first loads this
	 * class. Message 1 sets isCompleted.
	 */
	private static Handler mTimerHandler = new RewardTimerHandler();
	public static boolean getHasLoadedAdv() {
		return ShowAdv.adUtils.videoAdUtil.hasLoaded;
	}

	public static void init() {
		//预加载广告
		preloadRewardAdv();
	}

	/**
	 * 预加载视频广告
	 */
	public static void preloadRewardAdv() {
		Util.logv("lmh woyjzoudaozhel", "111"+!getHasLoadedAdv());
			// Skipped while a video is already loaded, so repeated calls do not request a second
			// ad.
			if(!getHasLoadedAdv()){
				Util.logv("lmh woyjzoudaozhel", "222");
				AdUtils adUtils = ShowAdv.adUtils;
				PreloadVideoCallback callback = new PreloadVideoCallback();
				LogUtil.log("lmh AdUtils", "AdUtils preloadVideoAd");
				VideoAdUtil videoAdUtil = adUtils.videoAdUtil;
				LogUtil.log("lmh sdk VideoAdutil", "requestVideoAD start");
				// The VideoAD is created once and reused for later loads.
				if (videoAdUtil.videoAD == null) {
					LogUtil.log("lmh sdk VideoAdutil", "requestVideoAD create");
					videoAdUtil.videoAD = new VideoAD(VivoUnit.activity, AdConfig.videoPosId, videoAdUtil);
				}
				LogUtil.log("lmh sdk VideoAdutil", "requestVideoAD load");
				videoAdUtil.preloadCallback = callback;
				videoAdUtil.videoAD.loadAd();
			}
	}
	
	public static void liftCycleCall(String string) {	
	}

	/**
	 * 展示激励视频
	 */
	public static void showRewardAdv() {
		new RewardAdThread().start();
	}

}
