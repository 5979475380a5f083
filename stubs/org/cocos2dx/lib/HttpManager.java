// Stand-in for the Cocos2d-x engine's HTTP helper (org.cocos2dx.lib), which is not served here.
// The engine's native HTTP requests are not rebuilt: the pool is a plain executor for them.
package org.cocos2dx.lib;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class HttpManager {
	static ExecutorService pool;

	public static void initPool() {
		if (pool == null) {
			pool = Executors.newCachedThreadPool();
		}
	}
}
