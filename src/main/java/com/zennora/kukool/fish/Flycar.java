/*
 * Main game activity built on Cocos2d-x. It loads the native library when the class is
 * initialised, then in onCreate fills static fields (activity, activeContext) and sets up a wait
 * overlay, progress bar, SDKs and the billing helper. Other classes rely on these statics, so
 * onCreate must run before them. The lifecycle methods save a "backTime" timestamp; onCreate reads
 * it back to get seconds spent away. They also invoke the money and diamond callbacks and arm or
 * clear an idle timer made of timerHandler messages 1 and 2. The static purchase and VIP methods
 * work through the iabHelper set up here.
 */
package com.zennora.kukool.fish;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.UUID;

import com.kukool.vivounit.VivoUnit;
import com.tendcloud.tenddata.TDGAAccount;
import com.vivo.mobilead.util.VADLog;
import com.zennora.kukool.fish.billing.IabHelper;
import com.zennora.kukool.fish.billing.PayHelper;
import com.zennora.kukool.fish.billing.QueryInventoryTask;
import com.zennora.kukool.fish.adv.AdKeys;
import com.zennora.kukool.fish.adv.RewardAdUtil;
import com.zennora.kukool.fish.adv.ShowAdv;
import com.zennora.kukool.fish.util.FaceBookLoginTool;
import com.zennora.kukool.fish.util.Util;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.HttpManager;
import org.cocos2dx.utils.PSNative;

public class Flycar extends Cocos2dxActivity {
   public static String LOG_TAG = "cocos_Flycar";
   /**
    * Assigned in onCreate, and disposed and set to null in onDestroy. The static purchase and VIP
    * methods dereference it, so they depend on onCreate having run.
    */
   static IabHelper iabHelper;
   static PayHelper payHelper;
   public static Context activeContext = null;
   public static Activity activity = null;
   /**
    * Replaced with a fresh random UUID on every purchase launch and passed as the last argument to
    * launchPurchaseFlow.
    */
   static String sessionKey;
   static final int PURCHASE_REQUEST_CODE = 10001;
   static {
      // The listener fields declared further down have no initialisers of their own, so these
      // assignments are not overwritten later in textual order. One instance of each is shared by
      // every purchase.
      System.loadLibrary("game");
      purchaseFinishedListener = new PurchaseFinishedListener();
      consumeFinishedListener = new ConsumeFinishedListener();
   }

   /**
    * When true, each resetTimer call sends message 2 at once, in addition to rearming the delayed
    * message 1.
    */
   public static boolean idleTimedOut = false;
   public static boolean newJdtEnabled = false;
   /**
    * onCreate sets this to 50 and sends it to the progress handler as the message "what" value.
    */
   public static int progress = 0;

   private static String ipAddress;

   private static String encodedKey = "YOUR_BASE64_PUBLIC_KEY";

   /**
    * Drops any pending message 1 and posts a new one 30 * 1000 = 30000 ms ahead. Message 1 is
    * therefore delivered only after 30 s with no further reset. onResume calls this, and onPause
    * removes message 1.
    */
   public static void resetTimer(){
      Util.logv("pxl handleMessage restTime", "555");
      if(timerHandler.hasMessages(1))
         timerHandler.removeMessages(1);

      // When idleTimedOut is set, message 2 is sent at once, before the new timeout is armed.
      if(idleTimedOut){
         Message tmes = timerHandler.obtainMessage(2);
         timerHandler.sendMessage(tmes);
      }

      Message msg = timerHandler.obtainMessage(1);
      timerHandler.sendMessageDelayed(msg,30 * 1000);
   }

//   保持屏幕长亮
   private static void setKeepScreenOn(boolean on){
      // Goes through the static activity field. Any exception, including one from a null activity,
      // is swallowed, so the flag may silently stay unchanged.
      try{
         if(on){
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
         }else{
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
         }
      }catch(Exception exception){

      }
   }

   private static IabHelper.ResultListener purchaseFinishedListener;
   static IabHelper.ItemAdapter consumeFinishedListener;

   public static boolean isVip = false;
   public static int stage = 0;
   public static boolean isLoaded = false;

   /**
    * Created once, when the class initialises, and shared by resetTimer, onPause and any other
    * caller.
    */
   public static Handler timerHandler=new IdleTimeoutHandler();

   /**
    * Billing results are offered to iabHelper first; only results it does not handle are passed to
    * the superclass.
    */
   @Override
   protected void onActivityResult(int requestCode, int resultCode, Intent data) {
      if (iabHelper != null) {
         if (!iabHelper.handleActivityResult(requestCode, resultCode, data)) {
            // not handled, so handle it ourselves (here's where you'd
            // perform any handling of activity results not related to in-app
            // billing...
            super.onActivityResult(requestCode, resultCode, data);
         } else {
            Log.d(LOG_TAG, "onActivityResult handled by IABUtil.");
         }
      }
   }
   public static View waitLayout = null;
   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      Util.logv(LOG_TAG, "onCreate 111 ");
      HttpManager.initPool();
      PSNative.init(this);

   	activity = this;
   	activeContext = this;
      // Reads the millisecond timestamp written by onPause and onDestroy. A value of 0 is treated
      // as never saved. Example: start 1,000,000 and stop 1,090,000 give (90,000)/1000 = 90
      // seconds.
      long start = Util.readLongSharedPreference("backTime");
      long stop = System.currentTimeMillis();
      long time = (stop-start)/1000;
   	Util.logv(LOG_TAG,"mytime-backTime ="+time);
   	if(start != 0){
   		LuaJavaBridgeCommon.backTimeDifference = (int) time;
   	}

        waitLayout = this.getLayoutInflater().inflate(R.layout.wait_layout,null);
       activity.addContentView(waitLayout,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
       final Handler handler = new Handler();
       TextView textview = this.findViewById(R.id.versionText);
       String version = LuaJavaBridgeCommon.getVersionName(this);
       // split takes a regex, hence the escaped dot. The version name must have at least three
       // dot-separated parts: "1.2.3" shows "V 1.2.3", while "1.2" would throw on versions[2].
       String[] versions = version.split("\\.");
       textview.setText("V "+versions[0]+"."+versions[1]+"."+versions[2]);

        //开启进度条
        progressBar = this.findViewById(R.id.CustomProgressBar);

        if(newJdtEnabled){
           PSNative.wifiOnEvent("loading_newjdt_show");
        }

        PSNative.wifiOnEvent("loading_jdt_show");
        // progressHandler receives progress values as message codes, starting with 50 below.
        final ProgressHandler progressHandler = new ProgressHandler(this);
        progressBar.setOnTouchListener(new TouchLogListener(this));

        final ProgressSimulatorThread progressSimulator = new ProgressSimulatorThread(this,progressHandler);

        progress = 50;
        progressHandler.sendEmptyMessage(progress);

        // The handler was created on this thread, so both delayed tasks run on it: the simulator
        // thread is started after 2 s, and HideViewRunnable runs after 10 s.
        handler.postDelayed(new ThreadStarterRunnable(this,progressSimulator), 2000);

       handler.postDelayed(new HideViewRunnable(this), 10000);
    Util.logv(LOG_TAG,"onCreate 222");
    //FB登录

    FaceBookLoginTool.init();


      TDGAAccount account = TDGAAccount.setAccount(Util.getUserIdsInfo());
      String channelName = Util.getChannelName(this);
      account.setGameServer(channelName);
      // Kept in a static field for later use; read once here and not refreshed.
      ipAddress = Util.getIPAddress(this);
      Util.timeformat();

      VivoUnit.init(this,this,"YOUR_VIVO_APP_ID",GameFlags.debugEnabled);
      VivoUnit.setFlag(GameFlags.debugEnabled);
       VivoUnit.initAds(this, AdKeys.adIdOne, "", AdKeys.adIdTwo, AdKeys.adIdThree, AdKeys.adIdFour);
       VADLog.fullLog(false);
       ShowAdv.init();

      // Created last in onCreate, after the other SDKs. onPayAction, onPayActionVip and onVipCheck
      // all need this helper to exist.
      iabHelper = new IabHelper(this);
      iabHelper.startSetup();
      Util.logv(LOG_TAG,"onCreate 333");
   }

   /**
    * Clears the keep-screen flag, disposes and nulls iabHelper, saves backTime, calls both
    * currency callbacks with "", and finally unregisters the network receiver through
    * activeContext.
    */
   @Override
   protected void onDestroy() {
      RewardAdUtil.liftCycleCall("onDestroy");
      setKeepScreenOn(false);

      super.onDestroy();

      Util.logv(LOG_TAG,"onDestroy");
      if (iabHelper != null) {
         try {
            iabHelper.dispose();
            iabHelper = null;
         } catch (IabHelper.IabException e) {
            e.printStackTrace();
         }
      }
    long stop = System.currentTimeMillis();
    // The same key onPause writes; the next onCreate uses it to compute backTimeDifference.
    Util.writeLongSharedPreference("backTime", stop);
    Util.logv(LOG_TAG,"onDestroy "+"stopTime:"+stop);
    Util.excuteLuaFunction(LuaJavaBridgeCommon.allMoneyInfoLocalCallback, "", false);
    Util.excuteLuaFunction(LuaJavaBridgeCommon.allDiamondInfoLocalCallback, "", false);

    activeContext.unregisterReceiver(PSNative.mNetWorkReceiver);
   }

   /**
    * Returns false without calling super, so the activity's default onKeyDown handling is skipped
    * for every key.
    */
   @Override
   public boolean onKeyDown(int keyCode, KeyEvent event) {
      Util.logv(LOG_TAG, "onKeyDown");
      return false;
   }

   /**
    * Cancels pending message 1 so the idle timeout cannot fire while paused; onResume rearms it
    * through resetTimer.
    */
   @Override
   protected void onPause() {
      if(timerHandler.hasMessages(1))
         timerHandler.removeMessages(1);
      Util.logv("pxl Flycar", "onPause");
      RewardAdUtil.liftCycleCall("onPause");
      super.onPause();
      long stop = System.currentTimeMillis();
      Util.writeLongSharedPreference("backTime", stop);
      Util.logv(LOG_TAG, "onPause " + "stopTime:" + stop);
      Util.excuteLuaFunction(LuaJavaBridgeCommon.allMoneyInfoLocalCallback, "", false);
      Util.excuteLuaFunction(LuaJavaBridgeCommon.allDiamondInfoLocalCallback, "", false);
   }

   @Override
   protected void onResume() {
      Util.logv("pxl Flycar", "onResume");
      // Rearms the idle timer on every resume, and also fires message 2 first when idleTimedOut is
      // set.
      resetTimer();
      RewardAdUtil.liftCycleCall("onResume");
      super.onResume();
      Util.logv(LOG_TAG, "onResume");
      // The account is set again with the current user ids on every resume.
      TDGAAccount account = TDGAAccount.setAccount(Util.getUserIdsInfo());
   }

   /**
    * Keeps the screen on between onStart and onStop, that is, while the activity is visible.
    */
   @Override
   protected void onStart() {
      super.onStart();
      setKeepScreenOn(true);
   }

   @Override
   protected void onStop() {
      super.onStop();
      setKeepScreenOn(false);
   }

         SeekBar progressBar;

   @Override
   public void onWindowFocusChanged(boolean hasFocus) {
      super.onWindowFocusChanged(hasFocus);
      if (hasFocus) {
         // Hides the navigation bar again whenever the window regains focus.
         Util.hideNavigationBar(getWindow().getDecorView());
      }

   }

   /**
    * Buys a one-time in-app item; onPayActionVip below goes through the same path with the
    * subscription item type.
    */
   public static void onPayAction(String productId) {
      launchPurchase(productId, IabHelper.ITEM_TYPE_INAPP);
   }

   public static void onPayActionVip(String productId){
      launchPurchase(productId, IabHelper.ITEM_TYPE_SUBS);
   }

   private static void launchPurchase(String productId, String itemType) {
      sessionKey = UUID.randomUUID().toString();
      iabHelper.launchPurchaseFlow(activity, productId, itemType, PURCHASE_REQUEST_CODE, purchaseFinishedListener, sessionKey);
   }

   /**
    * If ensureActive, checkReady or beginAsyncOperation throws, the failure goes straight to a new
    * VipCheckListener with the exception's result and a null inventory. The query itself runs on a
    * new thread.
    */
   public static void onVipCheck(){
      try {
         iabHelper.ensureActive();
         iabHelper.checkReady("queryInventory");
         iabHelper.beginAsyncOperation("refresh inventory");
         // new Handler() binds to the calling thread's Looper, so this method must be called on a
         // thread that has one.
         new Thread(new QueryInventoryTask(iabHelper, new VipCheckListener(), new Handler())).start();
      } catch (IabHelper.IabException e) {
         new VipCheckListener().onQueryInventoryFinished(e.getResult(), null);
      }
   }
}
