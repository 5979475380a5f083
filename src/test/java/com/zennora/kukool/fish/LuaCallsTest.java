/*
 * Calls the static LuaJavaBridgeCommon and Util methods that Lua uses, each on a freshly launched
 * Flycar, and checks their answers against what Robolectric shadows were set to. Device identity,
 * time, storage, network, sharing, toasts, analytics and the wait layout are each covered by one
 * test. Several answers come back encrypted or joined into one string, so tests decrypt with
 * Util.decryptDES or build the expected string the same way. The hideWaitLayout test depends on
 * LuaJavaBridgeCommon.isLuaFunctioninit and Flycar.progress, both static, which is why it launches
 * again midway.
 */
package com.zennora.kukool.fish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.widget.TextView;
import android.widget.Toast;

import com.tendcloud.tenddata.TalkingDataGA;
import com.zennora.kukool.fish.util.Util;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.File;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.time.Duration;
import java.util.Collections;
import java.util.TimeZone;
import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
public class LuaCallsTest {
	private Flycar flycar;

	@Before
	public void launch() {
		flycar = Game.launch().get();
	}

	@Test
	public void versionAndIdentityComeFromTheManifest() {
		// The version code, name, package and channel come from the test build's manifest.
		assertEquals(10203, LuaJavaBridgeCommon.getVersionCode());
		assertEquals("1.2.3", LuaJavaBridgeCommon.getVersionName(flycar));
		assertEquals("com.zennora.kukool.fish", LuaJavaBridgeCommon.getPackageNamelua());
		assertEquals("vivo", LuaJavaBridgeCommon.getChannelName());
	}

	@Test
	public void timeAnswersTheDefaultZone() {
		TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
		assertEquals("Asia/Shanghai", LuaJavaBridgeCommon.getTimeZoneID());
		// The short name of the default zone, not its ID.
		assertEquals("CST", LuaJavaBridgeCommon.getTimeZone());
		long before = Long.parseLong(LuaJavaBridgeCommon.getTimeAndroid());
		Game.advance(Duration.ofSeconds(5));
		// Time comes from Robolectric's clock in milliseconds as a string, so 5 s adds exactly
		// 5000.
		assertEquals(before + 5000, Long.parseLong(LuaJavaBridgeCommon.getTimeAndroid()));
	}

	@Test
	public void signDecryptsToTheDeviceFields() throws Exception {
		Settings.Secure.putString(flycar.getContentResolver(), Settings.Secure.ANDROID_ID, "0123456789abcdef");
		JSONObject json = new JSONObject(Util.decryptDES(LuaJavaBridgeCommon.getSign("key")));
		// Nine fields in all; without a device id the imei is the first 15 of the 16 characters of
		// the Android ID.
		assertEquals(9, json.length());
		assertEquals("0123456789abcdef", json.getString("android_id"));
		assertEquals("0123456789abcde", json.getString("imei"));
		assertEquals("1.2.3", json.getString("app_version"));
		assertEquals("vivo", json.getString("channel"));
		assertEquals("com.zennora.kukool.fish", json.getString("pkgname"));
		assertEquals("10203", json.getString("version_code"));
		assertEquals(TimeZone.getDefault().getID(), json.getString("client_tz_id"));
	}

	@Test
	public void deviceIdsFallBackInOrder() {
		shadowOf(flycar.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		TelephonyManager telephony = (TelephonyManager) flycar.getSystemService(Context.TELEPHONY_SERVICE);
		// With the permission granted and a device id present, the device id is the imei.
		shadowOf(telephony).setDeviceId("860000000000001");
		assertEquals("860000000000001", LuaJavaBridgeCommon.getImei());

		shadowOf(telephony).setDeviceId(null);
		Settings.Secure.putString(flycar.getContentResolver(), Settings.Secure.ANDROID_ID, "0123456789abcdef");
		// With no device id, the imei falls back to the Android ID cut to 15 characters.
		assertEquals("0123456789abcde", LuaJavaBridgeCommon.getImei());
		assertEquals("0123456789abcdef", LuaJavaBridgeCommon.getAndroidId());

		// For this Android ID value both answers fall back to fixed strings of fifteen 1s and
		// sixteen 2s.
		Settings.Secure.putString(flycar.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
		assertEquals("111111111111111", LuaJavaBridgeCommon.getImei());
		assertEquals("2222222222222222", LuaJavaBridgeCommon.getAndroidId());

		Settings.Secure.putString(flycar.getContentResolver(), Settings.Secure.ANDROID_ID, "short");
		// An Android ID shorter than 15 characters also gives the fixed imei.
		assertEquals("111111111111111", LuaJavaBridgeCommon.getImei());

		String id = LuaJavaBridgeCommon.getUniquePsuedoID();
		// The id must round-trip through UUID.fromString unchanged and stay the same on a second
		// call.
		assertEquals(id, UUID.fromString(id).toString());
		assertEquals(id, LuaJavaBridgeCommon.getUniquePsuedoID());
	}

	@Test
	public void sdCardAnswersPathAndFreeMegabytes() {
		File sd = Environment.getExternalStorageDirectory();
		// 2000 available blocks of the shadow's default 4096 bytes make 8192000 bytes, or 7.8 MB,
		// which whole megabytes round down to 7, joined to the path with "-".
		ShadowStatFs.registerStats(sd, 4000, 2000, 2000);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		assertEquals(sd.getAbsolutePath() + "-7", LuaJavaBridgeCommon.getSDCardDirectoryForLog());

		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
		// Unmounted storage gives an empty path and 0 MB.
		assertEquals("-0", LuaJavaBridgeCommon.getSDCardDirectoryForLog());
	}

	@Test
	public void shareLogStartsAChooserWithTheFile() {
		// A null path starts no activity.
		LuaJavaBridgeCommon.shareDdzLog(null, "log");
		assertNull(shadowOf(flycar).getNextStartedActivity());

		LuaJavaBridgeCommon.shareDdzLog("/sdcard/fish.log", "log");
		Intent chooser = shadowOf(flycar).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		// The file travels as a file Uri in EXTRA_STREAM of an ACTION_SEND wrapped in a chooser.
		assertEquals(Uri.fromFile(new File("/sdcard/fish.log")), send.getParcelableExtra(Intent.EXTRA_STREAM));
	}

	@Test
	public void openWebOpensTheBrowser() {
		LuaJavaBridgeCommon.openWeb("https://example.com/fish");
		Intent intent = shadowOf(flycar).getNextStartedActivity();
		// The URL opens through ACTION_VIEW with the Uri as data.
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(Uri.parse("https://example.com/fish"), intent.getData());
	}

	@Test
	public void toastShowsTheTextAndTheNextReplacesIt() {
		LuaJavaBridgeCommon.showToast("first");
		Game.idle();
		Toast toast = ShadowToast.getLatestToast();
		assertEquals("first", ((TextView) toast.getView().findViewById(R.id.text)).getText().toString());

		LuaJavaBridgeCommon.showToast("second");
		Game.idle();
		// The second toast reuses the first Toast object and only replaces its text.
		assertSame(toast, ShadowToast.getLatestToast());
		assertEquals("second", ((TextView) toast.getView().findViewById(R.id.text)).getText().toString());
	}

	@Test
	public void rewardsItemsAndLevelReachAnalytics() {
		LuaJavaBridgeCommon.onRewardDiamond(50, "daily");
		LuaJavaBridgeCommon.onDiamondUse(3, "hook");
		LuaJavaBridgeCommon.setUserFishLevel(7);
		Game.idle();
		String userId = Util.getUserIdsInfo();
		// Amounts reach analytics as floats: 50 becomes 50.0 and 3 becomes 3.0, and the purchase
		// count is 1.
		assertTrue(TalkingDataGA.record.contains("onReward 50.0 daily"));
		assertTrue(TalkingDataGA.record.contains("onPurchase hook 1 3.0"));
		assertTrue(TalkingDataGA.record.contains("setLevel " + userId + " 7"));
	}

	@Test
	public void hideWaitLayoutWaitsForFullProgress() {
		// The first call marks the Lua functions ready but leaves the layout, because progress is
		// below 100.
		LuaJavaBridgeCommon.hideWaitLayout();
		Game.idle();
		assertTrue(LuaJavaBridgeCommon.isLuaFunctioninit);
		Game.advance(Duration.ofSeconds(1));
		assertFalse(Game.waitLayoutGone());

		LuaJavaBridgeCommon.hideWaitLayout();
		Game.idle();
		assertFalse(Game.waitLayoutGone());
		Flycar.progress = 100;
		// With progress at 100 and Lua already marked ready, the layout hides at once.
		LuaJavaBridgeCommon.hideWaitLayout();
		Game.idle();
		assertTrue(Game.waitLayoutGone());

		// A new launch clears the ready mark, so the first call with full progress hides the
		// layout only after a 1 s delay.
		Game.launch();
		Flycar.progress = 100;
		LuaJavaBridgeCommon.hideWaitLayout();
		Game.idle();
		assertFalse(Game.waitLayoutGone());
		Game.advance(Duration.ofSeconds(1));
		assertTrue(Game.waitLayoutGone());
	}

	@Test
	public void ipAddressForMobileWifiAndNoNetwork() throws Exception {
		ConnectivityManager connectivity = (ConnectivityManager) flycar.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
		String expected = null;
		// Expected is the first non-loopback IPv4 address found on the interfaces, in the same
		// ipToLong form.
		for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
			for (InetAddress address : Collections.list(nif.getInetAddresses())) {
				if (expected == null && !address.isLoopbackAddress() && address instanceof Inet4Address) {
					expected = String.valueOf(Util.ipToLong(address.getHostAddress()));
				}
			}
		}
		assertEquals(expected, Util.getIPAddress(flycar));

		shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		WifiInfo wifiInfo = ShadowWifiInfo.newInstance();
		shadowOf(wifiInfo).setInetAddress(InetAddress.getByAddress(new byte[] {(byte) 192, 0, 2, 7}));
		shadowOf((WifiManager) flycar.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifiInfo);
		assertEquals(String.valueOf(Util.ipToLong("192.0.2.7")), Util.getIPAddress(flycar));

		Util.isNetWorkAvailable = true;
		// With no active network, the answer is null and isNetWorkAvailable is set back to false.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		assertNull(Util.getIPAddress(flycar));
		assertFalse(Util.isNetWorkAvailable);
	}
}
