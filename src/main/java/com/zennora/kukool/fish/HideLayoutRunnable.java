/*
 * Delayed step posted by WaitLayoutChecker; it hides the wait layout only if loading progress has
 * reached 100 and otherwise does nothing.
 */
package com.zennora.kukool.fish;

import android.view.View;

final class HideLayoutRunnable implements Runnable {
	final WaitLayoutChecker checker;
	
	HideLayoutRunnable(WaitLayoutChecker checker) {
		this.checker = checker;
	}

	@Override
	public final void run() {
		if(Flycar.progress == 100)
			Flycar.waitLayout.setVisibility(View.GONE);
	}
}
