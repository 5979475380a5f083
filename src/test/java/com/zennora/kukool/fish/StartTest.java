/*
 * Robolectric tests of the game's start: the services the application sets up, the loading
 * screen's progress bar and version label, and the user id saved on first run. The tests check
 * recorded analytics calls and the loading activity's views.
 */
package com.zennora.kukool.fish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.SeekBar;
import android.widget.TextView;

import com.tencent.bugly.crashreport.CrashReport;
import com.tendcloud.tenddata.TalkingDataGA;
import com.zennora.kukool.fish.util.AppInitializer;
import com.zennora.kukool.fish.util.Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void applicationStartsItsServices() {
		assertEquals("YOUR_BUGLY_APP_ID", CrashReport.getAppID());
		assertEquals("vivo", CrashReport.getAppChannel());
		assertEquals("1.2.3", CrashReport.getAppVer());
		assertTrue(TalkingDataGA.record.contains("init YOUR_TALKINGDATA_APP_ID vivo"));
		// The first registered listener must be the foreground listener.
		assertTrue(AppInitializer.getInstance().listeners.get(0) instanceof AppForegroundListener);
	}

	@Test
	public void loadingScreenShowsVersionAndRunsTo100() throws InterruptedException {
		Flycar flycar = Game.launch().get();
		SeekBar bar = flycar.findViewById(R.id.CustomProgressBar);
		assertEquals(50, bar.getProgress());
		// Before loading finishes, the layout is expected to stay shown, so the wait answers
		// false.
		assertFalse(Game.waitLayoutGone());

		Game.finishLoading(flycar);
		assertEquals("V 1.2.3", ((TextView) flycar.findViewById(R.id.versionText)).getText().toString());
		assertEquals(100, bar.getProgress());
		assertTrue(Game.waitLayoutGone());
	}

	@Test
	public void progressThatLandsOn99StillReaches100() {
		Flycar flycar = Game.launch().get();
		// Progress is a shared static, so setting it to 99 checks that the last step still ends at
		// 100.
		Flycar.progress = 99;
		// Calling run() directly does the step on the test thread before the assertion.
		new ProgressSimulatorThread(flycar, new ProgressHandler(flycar)).run();
		Game.idle();
		assertEquals(100, ((SeekBar) flycar.findViewById(R.id.CustomProgressBar)).getProgress());
	}

	@Test
	public void firstRunStoresTheUserIdAndAccount() {
		Game.launch();
		String userId = Util.readSharedPreference("FishUserId");
		// The generated id is expected to be 15 characters long.
		assertEquals(15, userId.length());
		// The record is shared across tests, so contains() is used rather than a fixed position.
		assertTrue(TalkingDataGA.record.contains("setAccount " + userId));
		assertTrue(TalkingDataGA.record.contains("setGameServer " + userId + " vivo"));
	}
}
