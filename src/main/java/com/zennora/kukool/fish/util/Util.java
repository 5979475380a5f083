/*
 * Static helpers for the game's Java side: string encryption with Base64Codec text, immersive
 * mode, debug-gated logging, Lua calls posted to the GL thread, screen and task checks,
 * "car_userstate" preferences, IP lookup as a decimal number, a persistent user id, UTC time and
 * the channel meta-data. The screen, task and preference helpers need a non-null
 * Flycar.activeContext.
 */
package com.zennora.kukool.fish.util;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.PowerManager;
import android.util.Log;
import android.view.View;

import com.zennora.kukool.fish.Flycar;
import com.zennora.kukool.fish.GameFlags;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.List;
import java.util.TimeZone;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.cocos2dx.utils.PSNative;

public class Util {
	public static String TAG = "cocos_Util";
	/**
	 * Both cipher methods use this transformation with KEY and ivs, so encryptDES output decrypts
	 * with decryptDES only while all three constants stay unchanged.
	 */
	private static final String CIPHER_ALGORITHM = "AES/CBC/PKCS5Padding";
	private static final String KEY = "YOUR_AES_KEY_16B";
	private static final String ivs = "0000000000000000";
	private static final String KEY_ALGORITHM = "AES";
	/**
	 * Starts true; getIPAddress sets it to false whenever it returns null and never sets it back.
	 */
	public static boolean isNetWorkAvailable = true;
	public static int lenneed = 0;

	/**
	 * Reverses encryptDES: decodes the text with Base64Codec, decrypts it and builds the string in
	 * the platform default charset; a wrong key or bad padding throws from doFinal.
	 */
	public static String decryptDES(String decryptString) throws Exception {
		byte[] byteMi = Base64Codec.decode(decryptString);
		SecretKeySpec keySpec = new SecretKeySpec(KEY.getBytes(), KEY_ALGORITHM);
		Cipher cipher = Cipher.getInstance(CIPHER_ALGORITHM);
		IvParameterSpec spec = new IvParameterSpec(ivs.getBytes());
		cipher.init(Cipher.DECRYPT_MODE, keySpec, spec);
		byte[] decryptedData = cipher.doFinal(byteMi);
		return new String(decryptedData);
	}
	
	/**
	 * Encrypts the default-charset bytes; PKCS5 padding rounds up to the next 16-byte block, so 5
	 * input bytes give 16 bytes of ciphertext and 16 give 32.
	 */
	public static String encryptDES(String encryptString) throws Exception {
		SecretKeySpec keySpec = new SecretKeySpec(KEY.getBytes(), KEY_ALGORITHM);
		Cipher cipher = Cipher.getInstance(CIPHER_ALGORITHM);
		IvParameterSpec spec = new IvParameterSpec(ivs.getBytes());
		
		logv("kvr ContactsUtils getContact2 iv",new String(spec.getIV()) );
		
		cipher.init(Cipher.ENCRYPT_MODE, keySpec, spec);
		
		logv("kvr ContactsUtils encryptDES len",encryptString.getBytes().length + "" );
		byte[] res = cipher.doFinal(encryptString.getBytes());
		return Base64Codec.encode(res);
	}

	/**
	 * Sets the immersive sticky flags and installs a SystemUiKeeper that restores them each time
	 * the system clears the fullscreen flag.
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@SuppressLint("NewApi")
	public static void hideNavigationBar(View view) {
		final int keepHidden =
				View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
				View.SYSTEM_UI_FLAG_FULLSCREEN |
				View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY |
				View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
				View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
				View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
		view.setSystemUiVisibility(keepHidden);
		view.setOnSystemUiVisibilityChangeListener(new SystemUiKeeper(view));
	}

	public static void logv(final String tag, final String msg) {
		if (GameFlags.debugEnabled) 
		{
			Log.v(tag, msg);
		}
	}
	
	/**
	 * -1 marks no Lua function and makes this a no-op; null is sent as an empty string, and the
	 * call runs later on the GL thread, releasing the handle if isrelease is true.
	 */
	public static void excuteLuaFunction(final int luaFunction,final String str,final boolean isrelease) {
		if (luaFunction != -1) 
		{
			final String finalStr = (str == null)?"":str;
			logv(TAG, "excuteLuaFunction finalStr =" + finalStr);
			((Flycar) Flycar.activity).runOnGLThread(new LuaCallRunnable(luaFunction, finalStr, isrelease));
		}
	}
	
	/**
	 * True when PowerManager reports the screen off.
	 */
	public static boolean isInterestRatesScreen() {
		final PowerManager powerManager = (PowerManager) Flycar.activeContext.getSystemService(Context.POWER_SERVICE);
		return !powerManager.isScreenOn();
	}

	public static boolean isApplicationBroughtToBackground() {
		final ActivityManager am = (ActivityManager) Flycar.activeContext.getSystemService(Context.ACTIVITY_SERVICE);
		// Only the top task is requested; the result is true only when its top activity is in
		// another package, and false for an empty list.
		final List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
		if (!tasks.isEmpty()) {
			final ComponentName topActivity = tasks.get(0).topActivity;
			if (!topActivity.getPackageName().equals(Flycar.activeContext.getPackageName()))
				return true;
		}

		return false;
	}
	
	/**
	 * All four preference helpers share the private "car_userstate" file; commit saves before
	 * returning, and missing keys read as "" or 0.
	 */
	public static void writeSharedPreference(final String key, final String value) {	
		SharedPreferences.Editor editor = Flycar.activeContext.getSharedPreferences("car_userstate", Context.MODE_PRIVATE).edit();
		editor.putString(key, value);
		editor.commit();
	}

	public static String readSharedPreference(final String key) {	
		final SharedPreferences prefs = Flycar.activeContext.getSharedPreferences("car_userstate", Context.MODE_PRIVATE);
		return prefs.getString(key, "");
	}
	
	public static long readLongSharedPreference(final String key) {	
		final SharedPreferences prefs = Flycar.activeContext.getSharedPreferences("car_userstate", Context.MODE_PRIVATE);
		return prefs.getLong(key, 0);
	}

	public static void writeLongSharedPreference(final String key, final long value) {	
		SharedPreferences.Editor editor = Flycar.activeContext.getSharedPreferences("car_userstate", Context.MODE_PRIVATE).edit();
		editor.putLong(key, value);
		editor.commit();
	}
	
	public static String intIP2StringIP(int intip){

		return (intip & 0xFF) + "." +

		((intip >> 8) & 0xFF) + "." +

		((intip >> 16) & 0xFF) + "." +

		((intip >> 24) & 0xFF);

	            }
	
	
	public static long ipToLong(String strIp) { 
    long ip = 0;
    String[] parts = strIp.split("\\.");
    for (int i = 3; i >= 0; i--) {
        ip |= Long.parseLong(parts[3 - i]) << (i * 8);
    }
    return ip;
}
	
	/**
	 * Returns the IPv4 address as the decimal string of ipToLong, or null when there is no
	 * connected network, no usable address or a SocketException; non-Wi-Fi links use the first
	 * non-loopback IPv4 address found across interfaces.
	 */
	public static String getIPAddress(Context context) {  
		 ConnectivityManager con = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		  
		  NetworkInfo networkInfo = con.getActiveNetworkInfo();
		  
		if (networkInfo != null&& networkInfo.isConnected()) {
		  
		  if (networkInfo.getType() != ConnectivityManager.TYPE_WIFI) {
		  
		  try {
		  
		  for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements();) {
		  
		  NetworkInterface intf = en.nextElement();
		  
		  for (Enumeration<InetAddress> enumIpAddr = intf .getInetAddresses(); enumIpAddr.hasMoreElements();) {
		  
		  InetAddress inetAddress = enumIpAddr.nextElement();
		  
		  if (!inetAddress.isLoopbackAddress() && inetAddress instanceof Inet4Address) {
			 
			  System.out.println("getIPAddress 333");
				  return ipToLong( inetAddress.getHostAddress())+"";
		  
		  }
		  
		  }
		  
		  }
		  
		  } catch (SocketException ex) {
		  
		  ex.printStackTrace();
		  
		  }
		  
		  } else {
		  
		  WifiManager wifiManager = (WifiManager) context .getSystemService(Context.WIFI_SERVICE);
		  
		  WifiInfo wifiInfo = wifiManager.getConnectionInfo();

		    int ipi=wifiInfo.getIpAddress();
			System.out.println("getIPAddress 555:"+ipi);
			  System.out.println("getIPAddress 222");
			  return ipToLong(intIP2StringIP(ipi))+"";
		  
		  }
		  
		  }
		else
		{
			 System.out.println("getIPAddress 111");
			 isNetWorkAvailable = false;
		}
		System.out.println("getIPAddress 1444");
		isNetWorkAvailable = false;
		return null;
		  
}

	/**
	 * An empty stored id, the default for a missing key, sets Flycar.newJdtEnabled, takes
	 * PSNative.getImei() as the id and stores it so later calls read it back.
	 */
	public static String getUserIdsInfo() 
	{
		String user_id =readSharedPreference("FishUserId");
        if(user_id.equals(null)||user_id.equals(""))
        {
        	Flycar.newJdtEnabled = true;
        	user_id= PSNative.getImei();
        	writeSharedPreference("FishUserId", user_id);
        }
		return user_id;
	}
	/**
	 * Formats now in UTC to whole seconds and parses it back in the same zone, so the epoch
	 * milliseconds end in 000; the ParseException fallback keeps the milliseconds.
	 */
	public static String timeformat() {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
		String hqTime = sdf.format(new Date());
		try {
			return String.valueOf(sdf.parse(hqTime).getTime());
		} catch (ParseException e) 
		{
			e.printStackTrace();
		}
		return System.currentTimeMillis()+"";
	}
	
	/**
	 * Reads DC_CHANNEL from the application's manifest meta-data; returns null if the package
	 * lookup fails or the key is absent.
	 */
	public static String getChannelName(final Context context) {
		ApplicationInfo info;
		String str = null;
		
		try {
			info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);

			// get DC_CHANNEL by metadata
			str = info.metaData.getString("DC_CHANNEL");
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		
		return str;
	}
}
