/*
 * Runs on the GL thread and answers a Lua callback, by its id, with the stored loaded state as the
 * string true or false.
 */
package com.zennora.kukool.fish.adv;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

final class LuaReplyRunnable implements Runnable {
	final LoadedStateRunnable stateRunnable;
	LuaReplyRunnable(LoadedStateRunnable callback){
		stateRunnable =callback;
	}
	public final void run() {
		Cocos2dxLuaJavaBridge.callLuaFunctionWithString(stateRunnable.callbackId,
				""+ShowAdv.ishasloadedads);
	}

}
