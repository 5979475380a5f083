/*
 * On the GL thread, sends its message to the pending FaceBookLoginTool Lua callback, then releases
 * it and resets it to -1; with none pending it does nothing.
 */
package com.zennora.kukool.fish.util;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

final class LuaStringCallback implements Runnable {
	final String message;

	LuaStringCallback(String str) {
		this.message = str;
	}

	public final void run()
	{
		if(FaceBookLoginTool.callback!=-1)
		{
			Cocos2dxLuaJavaBridge.callLuaFunctionWithString(FaceBookLoginTool.callback,message);
			Cocos2dxLuaJavaBridge.releaseLuaFunction(FaceBookLoginTool.callback);
			FaceBookLoginTool.callback=-1;
		}
	}
}
