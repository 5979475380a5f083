// Stand-in for the Cocos2d-x engine's Lua bridge (org.cocos2dx.lib), which is not served here. The
// Lua side is not rebuilt: each call the Java side makes into Lua is recorded in order and printed,
// so that tests and the start can read what the game's scripts would have received.
package org.cocos2dx.lib;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Cocos2dxLuaJavaBridge {
	/** Every call into Lua, in order: "function ID(ARG)", "release ID", "METHOD(ARG)", "event NAME". */
	public static final List<String> record = new CopyOnWriteArrayList<String>();

	public static void record(String call) {
		record.add(call);
		System.out.println("Lua <- " + call);
	}

	public static int callLuaFunctionWithString(int luaFunctionId, String value) {
		record("function " + luaFunctionId + "(" + value + ")");
		// This always returns 0, while the engine returns the Lua function's result.
		return 0;
	}

	public static int releaseLuaFunction(int luaFunctionId) {
		record("release " + luaFunctionId);
		return 0;
	}
}
