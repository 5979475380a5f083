/*
 * Application start-up. It finds the current process name by matching this pid among the running
 * processes, and reads the channel name when that process name equals the package name. It then
 * configures crash reporting with the channel and version name, initialises AppInitializer and
 * registers a foreground listener on it, and initialises TalkingData with the channel.
 */
package com.zennora.kukool.fish;

import android.app.ActivityManager;
import android.content.Context;
import android.support.multidex.MultiDexApplication;

import com.tencent.bugly.crashreport.CrashReport;
import com.tendcloud.tenddata.TalkingDataGA;
import com.zennora.kukool.fish.util.AppInitializer;
import com.zennora.kukool.fish.util.Util;

import java.util.List;

public class GameApplication extends MultiDexApplication {
	private final String packageName = "com.zennora.kukool.fish";

	@Override
	public void onCreate(){

		super.onCreate();

		String mainName = "";

		int nowProcess = android.os.Process.myPid();
		ActivityManager actManager = (ActivityManager)getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> processInfos = actManager.getRunningAppProcesses();
		for(ActivityManager.RunningAppProcessInfo runningAppProcessInfo : processInfos){
			// The loop keeps the name of the last entry whose pid matches. If none matches,
			// mainName stays "" and the equals check below fails.
			mainName = nowProcess == runningAppProcessInfo.pid ? runningAppProcessInfo.processName : mainName;
		}
		Util.logv("cocos2d-x:GameApplication","application获取当前进程名:"+mainName);
		// Only a process whose name equals the package name takes this branch; a process with any
		// other name skips it.
		if(mainName.equals(packageName))
		{
			Util.getChannelName(this);
		}

		CrashReport.UserStrategy strategy= new CrashReport.UserStrategy(getApplicationContext());
		strategy.setAppChannel(Util.getChannelName(this));
		strategy.setAppVersion(LuaJavaBridgeCommon.getVersionName(this));
		CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false,strategy);
        // init must come before getInstance so that the listeners list exists when the foreground
        // listener is added.
        AppInitializer.init(this);
		AppInitializer.getInstance().listeners.add(new AppForegroundListener(this));
		TalkingDataGA.init(this, "YOUR_TALKINGDATA_APP_ID", Util.getChannelName(this));
	}

	public void onTerminate() {
		super.onTerminate();
	}

}
