/*
 * Tests VideoPlayerView and MediaPlayerView against ShadowMediaPlayer, with the main looper
 * advanced by hand so every countdown step is exact. setUp puts a new player into a new activity
 * before each test, and its listener turns each callback into a short string in events so whole
 * sequences can be compared. play reuses VideoPlayerExample.host, so the media info and the
 * surface exist before setVideoConfig. The MediaPlayerView tests set up their own view with a
 * created surface and a fixed video size.
 */
package com.vivo.ad.video.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.vivo.unionsdk.d.a;
import com.vivo.unionsdk.d.d;
import com.vivo.unionsdk.t;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayerViewTest {
	private static final String PATH = "file:///sdcard/ad/video.mp4";
	/**
	 * onStart records only "start", without its position, so assertions do not depend on when
	 * preparation ends.
	 */
	private final List<String> events = new ArrayList<String>();
	private Activity activity;
	private VideoPlayerView player;

	@Before
	public void setUp() {
		activity = Robolectric.setupActivity(Activity.class);
		player = new VideoPlayerView(activity);
		activity.setContentView(player);
		player.setVideoPlayerListener(new VideoPlayerView.VideoPlayerListener() {
			public void onError(String error) { events.add("error " + error); }
			public void onStart(int position) { events.add("start"); }
			public void onCompletion(int position) { events.add("completion " + position); }
			public void onADBtnClick(int x, int y) { events.add("ad button"); }
			public void onCloseWhenFinish() { events.add("close when finish"); }
			public void onErrorClickClose() { events.add("error close"); }
			public void onClose(int position) { events.add("close " + position); }
		});
	}

	private void play(ShadowMediaPlayer.MediaInfo info) {
		VideoPlayerExample.host(activity, player, PATH, info);
		player.setVideoConfig(PATH, "videoInCache", false);
		// advance(0) runs the callbacks already due, so preparation and start finish before the
		// first assertion.
		advance(0);
	}

	private static void advance(int seconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	private boolean closeButtonShown() {
		// Child 1 of the close view is its close button, hidden while the countdown runs.
		return player.getmCloseView().getChildAt(1).getVisibility() == View.VISIBLE;
	}

	@Test
	public void playsToCompletionWithCountdown() {
		play(new ShadowMediaPlayer.MediaInfo(10000, 0));
		assertEquals(List.of("start"), events);
		assertEquals(View.VISIBLE, player.getmCloseView().getVisibility());
		advance(4);
		// A 10 s video after 4 s shows 10 - 4 = 6.
		assertEquals(6, player.getmCloseView().getCurrentLength());
		assertFalse(closeButtonShown());
		// Eleven seconds in all passes the 10 s end, so completion reports 10000 and the close
		// button appears.
		advance(7);
		assertEquals(List.of("start", "completion 10000"), events);
		assertTrue(closeButtonShown());
	}

	@Test
	public void closeBeforeTheEndAsksAndContinuingResumes() {
		play(new ShadowMediaPlayer.MediaInfo(10000, 0));
		advance(3);
		// Three seconds into ten, so a close asks first and pauses playback.
		player.handleCloseRequest();
		advance(0);
		assertSame(player, player.dialogView.getParent());
		int paused = player.getVideoView().getCurrentPosition();
		advance(2);
		// Two seconds with the dialog up leave the position where the pause put it.
		assertEquals(paused, player.getVideoView().getCurrentPosition());

		ViewGroup buttons = (ViewGroup) player.dialogView.getChildAt(1);
		// Button 1 continues: the dialog is removed and playback resumes.
		buttons.getChildAt(1).performClick();
		assertNull(player.dialogView.getParent());
		advance(2);
		assertTrue(player.getVideoView().getCurrentPosition() > paused);

		player.handleCloseRequest();
		advance(0);
		((ViewGroup) player.dialogView.getChildAt(1)).getChildAt(0).performClick();
		// Runs what the confirm click posted before the last event is read.
		advance(0);
		int shown = player.getmCloseView().getCurrentLength();
		// The close position is the duration minus what the countdown still shows: with 3 s left
		// it is "close 7000".
		assertEquals("close " + (10000 - shown * 1000), events.get(events.size() - 1));
		// After the close the progress runnable is no longer queued, so the countdown stops.
		assertFalse(player.handler.hasCallbacks(player.progressRunnable));
	}

	/** A MediaPlayerView on a created surface, given a 640x360 video as the decoder reports it. */
	private MediaPlayerView mediaPlayerView() {
		// Registers a 10 s video for PATH so the shadow player can prepare it.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(activity, Uri.parse(PATH)), new ShadowMediaPlayer.MediaInfo(10000, 0));
		MediaPlayerView view = new MediaPlayerView(activity);
		// Calls the surface callback by hand because no surface is created in the test.
		view.surfaceCallback.surfaceCreated(view.surfaceView.getHolder());
		view.videoWidth = 640;
		view.videoHeight = 360;
		view.setVideoPath(PATH);
		return view;
	}

	@Test
	public void mediaPlayerViewStartsWhenPreparedOnlyIfAsked() {
		// Paused before preparation ends, this view must not start when it is prepared.
		MediaPlayerView paused = mediaPlayerView();
		paused.pause();
		MediaPlayerView playing = mediaPlayerView();
		playing.start();
		advance(2);
		assertEquals(0, paused.getCurrentPosition());
		// Start was asked for before preparation, so it reaches state 3 once prepared, while the
		// paused view stays at 0 ms.
		assertEquals(3, playing.playState);
	}

	@Test
	public void mediaPlayerViewKeepsItsPlaceWhenTheWidthChanges() {
		MediaPlayerView view = mediaPlayerView();
		view.start();
		advance(3);
		int position = view.getCurrentPosition();
		// Only the width changes, from 600 to 800, and playback must not jump back.
		view.onSizeChanged(800, 600, 600, 600);
		advance(0);
		assertTrue(view.getCurrentPosition() >= position);
	}

	@Test
	public void errorShowsCloseAndExtra99MakesPressesClose() {
		ShadowMediaPlayer.MediaInfo info = new ShadowMediaPlayer.MediaInfo(10000, 0);
		// Schedules error what=1, extra=99 at 2000 ms, which the listener gets as "1:99:".
		info.scheduleErrorAtOffset(2000, 1, 99);
		play(info);
		advance(3);
		assertEquals(List.of("start", "error 1:99:"), events);
		assertTrue(closeButtonShown());
		// After that error, back and close each give onErrorClickClose, once per press.
		player.handleBackPress();
		player.handleCloseRequest();
		assertEquals(List.of("start", "error 1:99:", "error close", "error close"), events);
	}

	@Test
	public void nullPathReportsTheMissingUrl() {
		// A null path fails at once with an error, and the close button shows without any
		// playback.
		player.setVideoConfig(null, "videoInCache", false);
		assertEquals(List.of("error video url null"), events);
		assertTrue(closeButtonShown());
	}

	@Test
	public void unionValueOrNullAfterTellingA() {
		t.驶(activity).set("token-1");
		assertEquals("token-1", d.始(activity, "openid"));
		t.驶(activity).set(null);
		assertNull(d.始(activity, "openid"));
		assertEquals("openid", a.missingKeys.get(a.missingKeys.size() - 1));

		HashMap<String, String> params = new HashMap<String, String>();
		d.驶(params, activity, 200, "name", "");
		assertEquals("{code=200, name=}", params.toString());
	}
}
