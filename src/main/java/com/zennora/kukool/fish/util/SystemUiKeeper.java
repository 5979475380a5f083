/*
 * Visibility listener that reapplies the immersive fullscreen flags to its view whenever the
 * system reports the fullscreen flag cleared.
 */
package com.zennora.kukool.fish.util;

import android.annotation.SuppressLint;
import android.view.View;

@SuppressLint("NewApi")
final class SystemUiKeeper implements View.OnSystemUiVisibilityChangeListener 
{
	final View view;

	SystemUiKeeper(View view) {
		this.view = view;
	}

	@SuppressLint("NewApi")
	public final void onSystemUiVisibilityChange(int visibility) {
		// Changes that leave FULLSCREEN set are ignored, so the callback that follows the
		// reapplied flags does nothing.
		if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0 ){
			final int keepHidden =
					View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
					View.SYSTEM_UI_FLAG_FULLSCREEN |
					View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY |
					View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
					View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
					View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
			view.setSystemUiVisibility(keepHidden);
		}
	}
}
