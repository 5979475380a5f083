/*
 * When exit is confirmed in the exit ad dialog, finishes the main activity and then kills the
 * whole process.
 */
package com.zennora.kukool.fish;

import android.os.Process;

import com.kukool.vivounit.vivoad.AdCallback;

final class ExitAdCallback extends AdCallback {
	final ExitDialogRunnable runnable;
	
	ExitAdCallback(ExitDialogRunnable runnable) {
		this.runnable = runnable;
	}

	@Override
	public final void onExitConfirmed() {
		Flycar.activity.finish();
		Process.killProcess(Process.myPid());
	}
}
