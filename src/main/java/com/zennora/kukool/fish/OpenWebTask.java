/*
 * A Runnable that starts an ACTION_VIEW intent for its stored URL from the activity held in
 * Flycar.activity.
 */
package com.zennora.kukool.fish;

import android.content.Intent;
import android.net.Uri;

/**
 * Opens the URL in the browser.
 */
final class OpenWebTask implements Runnable {
	final String url;

	OpenWebTask(String url) {
		this.url = url;
	}

	@Override
	public final void run() {
		Flycar.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}
}
