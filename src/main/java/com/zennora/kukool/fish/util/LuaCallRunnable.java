/*
 * Runnable for the GL thread that calls a Lua function by handle with one string argument, then
 * releases the handle if releaseAfterCall is set.
 */
package com.zennora.kukool.fish.util;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

final class LuaCallRunnable implements Runnable {
	final int luaFunction;
	final String argument;
	final boolean releaseAfterCall;

	LuaCallRunnable(int function, String argument, boolean releaseAfterCall) {
		this.luaFunction = function;
		this.argument = argument;
		this.releaseAfterCall = releaseAfterCall;
	}

	public final void run()
	{
		// Concatenating with "" turns a null argument into the text "null"; Util.excuteLuaFunction
		// passes an empty string instead of null.
		Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaFunction,""+argument);
		if(releaseAfterCall)
		{
			Cocos2dxLuaJavaBridge.releaseLuaFunction(luaFunction);
		}
	}
}
