/*
 * Drives ShowAdv on a launched Flycar for each ad type the tests use: 0 banner, 1 and 2
 * interstitial, 3 reward video. lua is the same list as Cocos2dxLuaJavaBridge.record, which
 * Game.launch clears, so each test sees only the Lua calls made after its own launch. Game.launch
 * also resets Flycar.isVip, so one test's VIP state does not carry into the next. Ads are shown
 * through posted work, so each step is followed by Game.idle before the views are checked.
 */
package com.zennora.kukool.fish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;

import com.kukool.vivounit.vivoad.BannerAdUtil;
import com.zennora.kukool.fish.adv.ShowAdv;
import com.zennora.kukool.fish.util.Util;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
	private final List<String> lua = Cocos2dxLuaJavaBridge.record;

	@Test
	public void bannerShowsOnceAtTheBottomAndCloses() {
		Flycar flycar = Game.launch().get();
		BannerAdUtil banner = ShowAdv.adUtils.bannerAdUtil;
		// A second show must not add a second banner: the layout keeps one child and the content
		// view is added once.
		ShowAdv.showAdvByType(0, false);
		ShowAdv.showAdvByType(0, false);
		Game.idle();
		ViewGroup content = flycar.findViewById(android.R.id.content);
		assertSame(content, banner.contentView.getParent());
		assertEquals(1, banner.bannerLayout.getChildCount());
		assertEquals(View.VISIBLE, banner.bannerLayout.getVisibility());
		// The banner's container is the last child of the content, so it draws above the game.
		assertTrue(content.indexOfChild(banner.contentView) == content.getChildCount() - 1);

		// Closing only sets the layout GONE, so a later show makes the same banner visible again.
		ShowAdv.closeBanner();
		Game.idle();
		assertEquals(View.GONE, banner.bannerLayout.getVisibility());
		ShowAdv.showAdvByType(0, false);
		Game.idle();
		assertEquals(View.VISIBLE, banner.bannerLayout.getVisibility());
	}

	@Test
	public void vipSeesNoBanner() {
		Game.launch();
		// isVip is set after launch, which resets it, and before the show, so the banner view is
		// never attached.
		Flycar.isVip = true;
		ShowAdv.showAdvByType(0, false);
		Game.idle();
		assertNull(ShowAdv.adUtils.bannerAdUtil.bannerView.getParent());
	}

	@Test
	@Config(qualifiers = "w320dp-h470dp-mdpi")
	public void smallScreenSeesNoBanner() throws Exception {
		// bannerShowable is a private static field, reached by reflection only to restore it
		// afterwards.
		Field showable = Class.forName("com.zennora.kukool.fish.adv.BannerAds").getDeclaredField("bannerShowable");
		showable.setAccessible(true);
		try {
			Game.launch();
			ShowAdv.showAdvByType(0, false);
			Game.idle();
			assertNull(ShowAdv.adUtils.bannerAdUtil.bannerView.getParent());
		} finally {
			// The 320x470 dp screen turns bannerShowable off; it is set back to true so a later
			// test does not inherit the small-screen value.
			showable.set(null, true);
		}
	}

	@Test
	public void interstitialShowsAndTheNextLoads() {
		Game.launch();
		ShowAdv.showAdvByType(1, false);
		Game.idle();
		Dialog first = ShadowDialog.getLatestDialog();
		assertTrue(first.isShowing());
		// adReady is true again after a show, because the next interstitial has loaded.
		assertTrue(ShowAdv.adUtils.interstitialAdUtil.adReady);

		Flycar.isVip = true;
		// With isVip set and false as the second argument, no new dialog appears.
		ShowAdv.showAdvByType(2, false);
		Game.idle();
		assertSame(first, ShadowDialog.getLatestDialog());
		// With true as the second argument, a new dialog shows despite isVip.
		ShowAdv.showAdvByType(2, true);
		Game.idle();
		assertNotSame(first, ShadowDialog.getLatestDialog());
	}

	@Test
	public void rewardVideoPreloadsPlaysAndRewards() throws InterruptedException {
		Game.launch();
		// The launch preloads a reward video and tells Lua with hasRewaredVideo(true).
		assertTrue(lua.contains("hasRewaredVideo(true)"));
		lua.clear();
		ShowAdv.isRewaredVideoValid();
		// The answer goes to Lua function 42, given by its id.
		ShowAdv.getRewardVideohsaLoaded(42);
		Game.idle();
		assertEquals(List.of("hasRewaredVideo(true)", "function 42(true)"), lua);

		lua.clear();
		ShowAdv.showAdvByType(3, false);
		// The video dialog appears from other work, so this polls up to 100 times, 10 ms apart,
		// idling the looper each time.
		for (int i = 0; i < 100 && ShadowDialog.getLatestDialog() == null; i++) {
			Thread.sleep(10);
			Game.idle();
		}
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		// Fifteen seconds let the video end: Lua gets the reward, and the next video is loaded and
		// reported.
		Game.advance(Duration.ofSeconds(15));
		assertEquals(List.of("hasRewaredVideo(true)", "getRewardByAdv(reward)"), lua);
		assertTrue(ShowAdv.adUtils.videoAdUtil.hasLoaded);
	}

	@Test
	public void adReportSendsTheSignWithoutEmptyFields() throws Exception {
		Game.launch();
		// The empty ads_type and ads_loc fields are left out of the report.
		ShowAdv.reportAds("ad7", "", "show", "", "vivo");
		String call = lua.get(lua.size() - 1);
		assertTrue(call.startsWith("reportAdsByLua("));
		// "reportAdsByLua(" is 15 characters, so the substring strips the call name and closing
		// parenthesis and leaves the encrypted JSON.
		JSONObject json = new JSONObject(Util.decryptDES(call.substring(15, call.length() - 1)));
		assertEquals("ad7", json.getString("ads_id"));
		assertEquals("show", json.getString("event_type"));
		assertEquals("vivo", json.getString("ads_source"));
		assertEquals("vivo", json.getString("channel"));
		assertFalse(json.has("ads_type"));
		assertFalse(json.has("ads_loc"));
	}

	@Test
	public void exitDialogConfirmsOrCancels() {
		Flycar flycar = Game.launch().get();
		LuaJavaBridgeCommon.showExitViewVivo();
		Game.idle();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		// The negative button only dismisses; the activity keeps running.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		Game.idle();
		assertFalse(dialog.isShowing());
		assertFalse(flycar.isFinishing());

		LuaJavaBridgeCommon.showExitViewVivo();
		Game.idle();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Game.idle();
		assertTrue(flycar.isFinishing());
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
	}
}
