/*
 * Hides the wait layout once loading is complete; on its first run it marks Lua as initialized and
 * retries after one second.
 */
package com.zennora.kukool.fish;

import android.os.Handler;
import android.view.View;

final class WaitLayoutChecker implements Runnable {
	WaitLayoutChecker() {
		
	}

	@Override
	public final void run() {
		if(Flycar.waitLayout != null) {
			final Handler handler = new Handler();
			if(LuaJavaBridgeCommon.isLuaFunctioninit) {
				if(Flycar.progress == 100)
					Flycar.waitLayout.setVisibility(View.GONE);
			}else {
				// Once the flag is set, later runs and ProgressSimulatorThread reaching 100 take
				// the direct hide path.
				LuaJavaBridgeCommon.isLuaFunctioninit = true;
				// If progress is still below 100 after the delay, this path leaves the layout
				// visible.
				handler.postDelayed(new HideLayoutRunnable(this), 1000);
			}
		}
	}
}
