/*
 * Logs every touch and returns true, which consumes the event so the view's own onTouchEvent is
 * not called.
 */
package com.zennora.kukool.fish;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

final class TouchLogListener implements View.OnTouchListener {
	final Flycar flycar;
	
	TouchLogListener(Flycar flycar) {
		this.flycar = flycar;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		Log.d(Flycar.LOG_TAG, "\u76d1\u542c");
		return true;
	}
}
