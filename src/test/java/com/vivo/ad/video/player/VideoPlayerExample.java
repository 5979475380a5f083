/*
 * Plays a reward video in VideoPlayerView under Robolectric, closes it before its end and prints
 * what the listener and the countdown report. host registers the decoder's facts for the path with
 * ShadowMediaPlayer and fires the texture's availability callback by hand, because no real surface
 * is ever made. It must run before setVideoConfig so the player finds both the media info and a
 * ready surface. The main looper is then stepped one second at a time, a close is requested, the
 * dialog's first button is clicked, and the d calls run last on a fresh map.
 */
package com.vivo.ad.video.player;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.os.Looper;
import android.view.TextureView;
import android.view.ViewGroup;

import com.vivo.unionsdk.d.d;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.HashMap;

/**
 * The example: a reward video in VideoPlayerView, closed before its end, then the three calls of
 * the vivo union class d.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayerExample {

	/** The host's part: what the media decoder knows of the video, and the surface the display makes. */
	static void host(Activity activity, VideoPlayerView player, String path, ShadowMediaPlayer.MediaInfo info) {
		// The info is keyed by the same data source the player later opens, so path here must
		// equal the one given to setVideoConfig or the shadow player has no duration for it.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(activity, Uri.parse(path)), info);
		// Relies on the video view being a ViewGroup whose child 0 is the TextureView; if that
		// layout changes, this cast fails.
		TextureView texture = (TextureView) ((ViewGroup) player.getVideoView()).getChildAt(0);
		// 1080x1920 is only the surface size handed to the listener; the video's own size comes
		// from the decoder.
		texture.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(false), 1080, 1920);
	}

	@Test
	public void example() {
		Activity activity = Robolectric.setupActivity(Activity.class);
		VideoPlayerView player = new VideoPlayerView(activity);
		activity.setContentView(player);
		player.setVideoPlayerListener(new VideoPlayerView.VideoPlayerListener() {
			public void onError(String error) { System.out.println("onError " + error); }
			public void onStart(int position) { System.out.println("onStart at " + position + " ms"); }
			public void onCompletion(int position) { System.out.println("onCompletion " + position); }
			public void onADBtnClick(int x, int y) { System.out.println("onADBtnClick " + x + "," + y); }
			public void onCloseWhenFinish() { System.out.println("onCloseWhenFinish"); }
			public void onErrorClickClose() { System.out.println("onErrorClickClose"); }
			public void onClose(int position) { System.out.println("onClose after " + position + " ms played"); }
		});
		String path = "file:///sdcard/ad/video.mp4";
		// MediaInfo(15000, 0) describes a 15 s video that prepares with no delay.
		host(activity, player, path, new ShadowMediaPlayer.MediaInfo(15000, 0));
		player.setVideoConfig(path, "videoInCache", false);
		for (int second = 1; second <= 5; second++) {
			// Each idleFor(1 s) runs every main-looper callback due in that second, so the
			// countdown falls by one per pass; VideoPlayerViewTest sees 6 after 4 s of a 10 s
			// video.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
			System.out.println("countdown shows " + player.getmCloseView().getCurrentLength() + " s");
		}
		// Five of fifteen seconds have played, so the request asks for confirmation instead of
		// closing at once.
		player.handleCloseRequest();
		System.out.println("confirm dialog shown: " + (player.dialogView != null && player.dialogView.getParent() != null));
		((ViewGroup) player.dialogView.getChildAt(1)).getChildAt(0).performClick();
		// Runs the callbacks the click posted so onClose prints before the d calls.
		shadowOf(Looper.getMainLooper()).idle();

		HashMap<String, String> params = new HashMap<String, String>();
		System.out.println("d.始: " + d.始(activity, "openid"));
		d.驶(activity);
		d.驶(params, activity, 200, "name", "value");
		System.out.println("d.驶 report: " + params);
	}
}
