/*
 * Shows the exit ad dialog over Flycar.activity, with ExitAdCallback handling confirmation.
 */
package com.zennora.kukool.fish;

import com.kukool.vivounit.ExitAdHelper;

final class ExitDialogRunnable implements Runnable {
	ExitDialogRunnable() {
		
	}

	@Override
	public final void run() {
		ExitAdHelper.show(Flycar.activity, new ExitAdCallback(this));
	}
}
