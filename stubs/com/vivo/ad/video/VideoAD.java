// Stand-in for vivo's ad SDK reward video (com.vivo.ad.video), which is not served here. The ad
// service is not rebuilt: the ad loads at once, and playing it shows a placeholder for the video's
// length, then reports it completed; closing it earlier reports it closed before the end.
package com.vivo.ad.video;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

import com.kukool.vivounit.vivoad.AdPlaceholder;

public class VideoAD {
	public static final long VIDEO_LENGTH_MS = 15000;

	public interface Listener {
		void onAdLoad(VideoAD response);

		void onVideoClose(boolean completed);
	}

	final Activity activity;
	final String posId;
	final Listener listener;

	public VideoAD(Activity activity, String posId, Listener listener) {
		this.activity = activity;
		this.posId = posId;
		this.listener = listener;
	}

	public void loadAd() {
		listener.onAdLoad(this);
	}

	public void playVideoAD(Activity activity) {
		final Dialog dialog = new Dialog(activity);
		dialog.setContentView(AdPlaceholder.create(activity, 0xFF6A1B9A));
		final Handler handler = new Handler(Looper.getMainLooper());
		final Runnable end = new Runnable() {
			@Override
			public void run() {
				dialog.dismiss();
				listener.onVideoClose(true);
			}
		};
		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface d) {
				handler.removeCallbacks(end);
				listener.onVideoClose(false);
			}
		});
		dialog.show();
		handler.postDelayed(end, VIDEO_LENGTH_MS);
	}
}
