/*
 * Sets the progress bar to msg.what, which ProgressSimulatorThread fills with the current progress
 * value capped at 100.
 */
package com.zennora.kukool.fish;

import android.os.Handler;
import android.os.Message;

final class ProgressHandler extends Handler {
	final Flycar flycar;
	
	ProgressHandler(Flycar flycar) {
		this.flycar = flycar;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		flycar.progressBar.setProgress(msg.what);
	}
}
