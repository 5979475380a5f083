/*
 * Hides Flycar.waitLayout with no condition; it must run on the UI thread because it changes a
 * view's visibility.
 */
package com.zennora.kukool.fish;

import android.view.View;

final class HideViewRunnable implements Runnable {
	final Flycar flycar;
	
	HideViewRunnable(Flycar flycar) {
		this.flycar = flycar;
	}

	@Override
	public final void run() {
		Flycar.waitLayout.setVisibility(View.GONE);
	}
}
