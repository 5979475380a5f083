/*
 * Static bridge called from the native game side. It stores integer callback handles (-1 means
 * unset), returns app, device, time-zone and storage information, and forwards purchase and VIP
 * requests to Flycar. Most methods read Flycar.activeContext or post to
 * Flycar.activity.runOnUiThread, so they need Flycar.onCreate to have set those fields. UI work
 * such as toasts, reward panels and the wait overlay is always handed to the UI thread.
 */
package com.zennora.kukool.fish;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.tendcloud.tenddata.TDGAAccount;
import com.zennora.kukool.fish.util.Util;

import java.io.File;
import java.util.TimeZone;
import java.util.UUID;

import org.cocos2dx.utils.PSNative;
import org.json.JSONObject;

public class LuaJavaBridgeCommon {

    public static String TAG  = "cocos2dx-" + "LuaJavaBridgeCommon:";
    /**
     * Seconds since the last saved backTime, set by Flycar.onCreate; it stays 0 when nothing was
     * saved.
     */
    public static int backTimeDifference = 0;
    /**
     * Both handles are passed to Util.excuteLuaFunction on pause and destroy, and stay -1 until
     * initAllMoneyInfoLocalCallback sets them.
     */
    public static int allMoneyInfoLocalCallback = -1;//金币全局回调
    public static int allDiamondInfoLocalCallback = -1; //钻石全局回调
    public static boolean isLuaFunctioninit = false;
    // 监听进入前后台事件
    public static int enterForegroundEventCallback = -1;
    /**
     * Set together with enterForegroundEventCallback through initbeforeAndAfterTheBroadcast.
     */
    public static int enterBackgroundEventCallback = -1;
    /**
     * Stored by getIsVipAvailable just before the VIP check starts.
     */
    public  static int VipLuaJavaCallback = -1;

    // 获取版本号
    public static int getVersionCode()
    {
        // Returns 0 if the package manager or package info is missing or any exception is thrown.
        int code = 0;
        try {
            PackageManager packageManager = Flycar.activeContext.getPackageManager();
            if (packageManager == null) {
                return code;
            } else {
                PackageInfo packageInfo = packageManager.getPackageInfo(Flycar.activeContext.getPackageName(), 0);

                if (packageInfo != null) {
                    code = packageInfo.versionCode;
                }

                return code;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return code;
        }
    }
    /**
     * Returns "" on a missing package manager or any exception.
     */
    public static String getVersionName(Context context) {
        try {
            PackageManager packageManager = context.getPackageManager();
            if (packageManager == null) {
                return "";
            } else {
                PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
                return packageInfo != null ? packageInfo.versionName : "";
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static void initbeforeAndAfterTheBroadcast(int enterForegroundEvent,int enterBackgroundEvent){
        enterForegroundEventCallback = enterForegroundEvent;
        enterBackgroundEventCallback = enterBackgroundEvent;
    }
    public static int getBackTimeDifference(){
        Util.logv(TAG, "getBackTimeDifference ="+backTimeDifference);
        return backTimeDifference;
    }

    public static void hideWaitLayout(){
        // Posted to the UI thread because the wait overlay is a view.
        Flycar.activity.runOnUiThread(new WaitLayoutChecker());
    }

    public static void initAllMoneyInfoLocalCallback(int handler, int diamond){
        allMoneyInfoLocalCallback = handler;
        allDiamondInfoLocalCallback = diamond;
    }

    public static String getTimeZoneID()
    {
        // A region ID such as "Europe/London". getTimeZone below returns the short non-daylight
        // display name such as "GMT".
        return TimeZone.getDefault().getID();
    }

    public static String getTimeZone()
    {
        return TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT);
    }
    public static String getTimeAndroid()
    {
        // Milliseconds since the epoch, as a decimal string.
        return String.valueOf(System.currentTimeMillis());
    }
    public static void openWeb(String url){
        Flycar.activity.runOnUiThread(new OpenWebTask(url));
    }
    /**
     * Reads the "DC_CHANNEL" meta-data entry and returns null if the package lookup fails.
     */
    public static String getChannelName()
    {
        String msg = null;
        try {
            ApplicationInfo appInfo = Flycar.activeContext.getPackageManager()
                    .getApplicationInfo(Flycar.activeContext.getPackageName(),
                            PackageManager.GET_META_DATA);
            msg = appInfo.metaData.getString("DC_CHANNEL");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return msg;
    }

    /**
     * Builds a JSON object of device, app and time fields and encrypts its text with
     * Util.encryptDES. If a put throws, the entries added before it are kept. If encryption
     * throws, "" is returned. client_ts makes the output differ on every call.
     */
    public static String getSign(String pKey)
    {
        String key = "";
        TimeZone timeZone=TimeZone.getDefault();
        String timeZoneName=timeZone.getDisplayName(false, TimeZone.SHORT);
        String timeZoneId=timeZone.getID();
        JSONObject json = new JSONObject();
        try {

            json.put("android_id", PSNative.getAndroidId());
            json.put("app_version", String.valueOf(getVersionName(Flycar.activeContext)));
            json.put("channel", Util.getChannelName(Flycar.activeContext));
            json.put("client_ts", String.valueOf(System.currentTimeMillis()));
            json.put("client_tz", timeZoneName);
            json.put("client_tz_id", timeZoneId);
            json.put("imei",PSNative.getImei());
            json.put("pkgname",Flycar.activeContext.getPackageName());
            json.put("version_code",String.valueOf(getVersionCode()));
        }catch (Exception e){
            Util.logv("pxlencryptDES Exception:", e.toString());
            e.printStackTrace();
        }
        String plainText = String.valueOf(json);
        try{
            key = Util.encryptDES(plainText);
        }catch(Exception e){
            e.printStackTrace();
        }
        Util.logv("pxl getSign encryptDES:",key);
        return key;
    }

    /**
     * Uses the telephony device id when it is non-empty. Otherwise it falls back to ANDROID_ID: a
     * fixed value there maps to fifteen 1s, any other id keeps its first 15 characters, and an id
     * shorter than 15 (or null) makes substring throw, giving fifteen 1s as well.
     */
    public static String getImei()
    {
        String key;
        try {
            TelephonyManager tm = (TelephonyManager)Flycar.activeContext.getSystemService(Context.TELEPHONY_SERVICE);
            key = tm.getDeviceId();
        } catch (Exception e) {
            e.printStackTrace();
            key = null;
        }
        if((null ==key) || key.equals("") )
        {
            String uid = Settings.Secure.getString(Flycar.activeContext.getContentResolver(),Settings.Secure.ANDROID_ID);

            if("9774d56d682e549c".equals(uid))
            {
                key = "111111111111111";
            }
            else
            {
                try
                {
                    key = uid.substring(0,15);
                }catch (Exception e)
                {
                    e.printStackTrace();
                    key = "111111111111111";
                }

            }
        }
        return key;
    }
    /**
     * Returns sixteen 2s for one fixed ANDROID_ID value and the raw id, possibly null, otherwise.
     */
    public static String getAndroidId()
    {
        String id = android.provider.Settings.Secure.getString(Flycar.activeContext.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
        if("9774d56d682e549c".equals(id))
        {
            return "2222222222222222";
        }
        else
        {
            return id;
        }
    }

    public static String getUniquePsuedoID()
    {
        // "35" followed by 13 digits, each the last digit of a Build field's length. For example,
        // a MODEL 7 characters long adds 7, and a BOARD 12 characters long adds 2.
        String m_szDevIDShort = "35" +
                (Build.BOARD.length()%10)+ (Build.BRAND.length()%10) + (Build.CPU_ABI.length()%10) +
                (Build.DEVICE.length()%10) + (Build.DISPLAY.length()%10) + (Build.HOST.length()%10) +
                (Build.ID.length()%10) + (Build.MANUFACTURER.length()%10) + (Build.MODEL.length()%10) +
                (Build.PRODUCT.length()%10) + (Build.TAGS.length()%10) + (Build.TYPE.length()%10) +
                (Build.USER.length()%10) ;

        String serial = null;

        try
        {
            // On success this returns at once; if reading SERIAL by reflection throws, the literal
            // "serial" is hashed instead. Both paths build the UUID from the two hash codes.
            serial = android.os.Build.class.getField("SERIAL").get(null).toString();
            return new UUID(m_szDevIDShort.hashCode(), serial.hashCode()).toString();
        }
        catch (Exception exception)
        {
            serial = "serial";
        }
        return new UUID(m_szDevIDShort.hashCode(), serial.hashCode()).toString();
    }
    public static String getPackageNamelua()
    {
        return Flycar.activeContext.getPackageName();
    }

    public static int getAvailaleSize()
    {
        //取得sdcard文件路径
        File path = Environment.getExternalStorageDirectory();
        // Uses the long getters from API 18 onward. Example: 4096-byte blocks × 2,621,440
        // available = 10,737,418,240 bytes, /1024/1024 = 10240 MB, cast to int.
        StatFs stat = new StatFs(path.getPath());
        //获取可得到锁的块的大小
        long blockSize = 0;
        long availableBlocks = 0;
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2)
        {
            blockSize = stat.getBlockSizeLong();
            availableBlocks = stat.getAvailableBlocksLong();
        }
        else
        {
            blockSize = stat.getBlockSize();
            availableBlocks = stat.getAvailableBlocks();
        }
        return (int)((availableBlocks*blockSize)/1024 /1024);  //返回单位为M的字节大小;
    }
    public static String getSDCardDirectoryForLog()
    {
        Util.logv(TAG, "getSDCardDirectoryForLog do");
        String backResult = "";
        int spaceCount = 0;
        // Returns "path-MB", for example "/storage/emulated/0-10240", or "-0" when external
        // storage is not mounted.
        boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        if (sdCardExist) {
            File sdDir = Environment.getExternalStorageDirectory();
            backResult = sdDir.getAbsolutePath();
            spaceCount = getAvailaleSize();
        }
        backResult=backResult+"-"+spaceCount;
        Util.logv(TAG, "getSDCardDirectoryForLog return=" + backResult);
        return backResult;
    }

    public static void shareDdzLog(String filepath,String shareContent)
    {
        Util.logv(TAG, "shareDdzLog do");
        // A null path returns without sharing; otherwise the file is sent as a file Uri through a
        // chooser accepting any MIME type.
        if(filepath==null)
        {
            Util.logv(TAG, "shareDdzLog path==null return");
            return;
        }
        Util.logv(TAG, "path filepath="+filepath);

        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        File file = new File(filepath);
        Util.logv(TAG, "file "+file.exists());
        Uri uri = Uri.fromFile(file);
        sharingIntent.putExtra(Intent.EXTRA_STREAM, uri);
        sharingIntent.setType("*/*");
        Flycar.getContext().startActivity(Intent.createChooser(sharingIntent, "发送"));
    }

    public static void showExitViewVivo()
    {
        // 调用vivo退出弹出框
        Flycar.activity.runOnUiThread(new ExitDialogRunnable());
    }

    public static void showToast(String str){


         ((Flycar)Flycar.activeContext).runOnUiThread(new ToastRunnable(str));
    }

    /** c++调取java获取赠送钻石信息，弹出一个提示框 **/
    public static void onRewardDiamond(int diamondCount, String rewardReason) {
        Util.logv(TAG,"pxl onRewardDiamond num="+diamondCount+",info:"+rewardReason);
        // 需要弹一个全局panel
        Flycar.activity.runOnUiThread(new RewardRunnable(diamondCount,rewardReason));
    }

    /** c++调取java通知购买服务器成功 **/
    public static void onDiamondUse(int itemId,String itemName) {
        Util.logv(TAG,"pxl onDiamondUse num="+itemId+",info:"+itemName);
        // 需要弹一个全局panel
        Flycar.activity.runOnUiThread(new PurchaseRecordRunnable(itemName,itemId));

    }

    /**
     * Forwards to a one-time in-app purchase; doPayActionVip below uses the subscription type.
     */
    public static void doPayAction(String productId){
        Flycar.onPayAction(productId);
    }

    public static void doPayActionVip(String productId){
        Flycar.onPayActionVip(productId);
    }

    public static void getIsVipAvailable(int callback){
        Util.logv("pxl vip", "getIsVipAvailable java");
        // The handle is stored before Flycar.onVipCheck starts the query.
        VipLuaJavaCallback = callback;
        Flycar.onVipCheck();
    }

    public static void setUserFishLevel(int level)
    {
        // Looks up the analytics account for activeContext and sets its level.
        TDGAAccount account = TDGAAccount.getTDGAccount(Flycar.activeContext);
        account.setLevel(level);
    }

}
