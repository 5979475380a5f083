/*
 * Background thread that simulates loading by raising Flycar.progress and passing each new value
 * to the UI through the given Handler.
 */
package com.zennora.kukool.fish;

import android.os.Handler;

final class ProgressSimulatorThread extends Thread {
	final Flycar flycar;
	final Handler handler;
	
	ProgressSimulatorThread(Flycar flycar, Handler handler) {
		this.flycar = flycar;
		this.handler = handler;
	}

	@Override
	public final void run() {
		super.run();
		// Advances the loading progress by a random step until it is complete.
		while(Flycar.progress < 100) {
			try {
				Thread.sleep(150l);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			// Each 150 ms step adds ceil(random*10), normally 1 to 10; e.g. from 95 a step of 8
			// gives 103, which is clamped to 100 below.
			Flycar.progress += (int)Math.ceil(Math.random() * 10);
			if(Flycar.progress >= 100) {
				Flycar.progress = 100;
				// hideWaitLayout is called only when the Lua side is already flagged as
				// initialized.
				if(LuaJavaBridgeCommon.isLuaFunctioninit) {
					LuaJavaBridgeCommon.hideWaitLayout();
				}
			}
			handler.sendEmptyMessage(Flycar.progress);
		}
	}
}
