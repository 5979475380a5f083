package com.zennora.kukool.fish;

import android.os.Handler;
import android.os.Message;

import com.zennora.kukool.fish.util.Util;

import org.cocos2dx.utils.PSNative;

/**
 * Maps message 1 to "idle" and 2 to "clicked", setting the idle flag and telling Lua which state
 * is current; other codes are ignored.
 */
final class IdleTimeoutHandler extends Handler {
	IdleTimeoutHandler() {
		
	}

	
	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch(msg.what) {
			case 1: {
				Util.logv("pxl handleMessage LongNoUse", "111");
				Flycar.idleTimedOut = true;
				PSNative.callLuaMethod1("longTimeHasNotClick", "true");
				break;
			}
			case 2: {
				Flycar.idleTimedOut = false;
				PSNative.callLuaMethod1("longTimeHasNotClick", "false");
				Util.logv("pxl handleMessage HasClick", "222");
				break;
			}
		}
	}
}
