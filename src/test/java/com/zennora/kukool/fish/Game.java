package com.zennora.kukool.fish;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.SeekBar;

import com.tendcloud.tenddata.TalkingDataGA;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

/** Does the host's part for the start and the tests: launches Flycar as the system would. */
public final class Game {
	private Game() {
	}

	/** Launches Flycar through create, start, resume and focus, with what the engine recorded cleared. */
	public static ActivityController<Flycar> launch() {
		// These statics outlive a test in the same class loader, so each launch starts from the
		// values a first launch sees.
		Cocos2dxLuaJavaBridge.record.clear();
		TalkingDataGA.record.clear();
		LuaJavaBridgeCommon.isLuaFunctioninit = false;
		LuaJavaBridgeCommon.allMoneyInfoLocalCallback = -1;
		LuaJavaBridgeCommon.allDiamondInfoLocalCallback = -1;
		LuaJavaBridgeCommon.enterForegroundEventCallback = -1;
		LuaJavaBridgeCommon.enterBackgroundEventCallback = -1;
		LuaJavaBridgeCommon.VipLuaJavaCallback = -1;
		Flycar.isVip = false;
		Flycar.idleTimedOut = false;
		ActivityController<Flycar> controller = Robolectric.buildActivity(Flycar.class)
				.create().start().resume().visible().windowFocusChanged(true);
		// Runs what create, resume and focus posted before the caller looks.
		idle();
		return controller;
	}

	/** Lets the loading screen run to its end: the progress thread, then the 10 s hide. */
	public static void finishLoading(Flycar flycar) throws InterruptedException {
		SeekBar bar = flycar.findViewById(R.id.CustomProgressBar);
		// The progress thread runs in real time, so this waits up to 500 × 20 ms for 100, idling
		// the looper each time.
		ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
		for (int i = 0; i < 500 && bar.getProgress() < 100; i++) {
			Thread.sleep(20);
			idle();
		}
		// Then 10 s of looper time for the hide.
		advance(Duration.ofSeconds(10));
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	public static void advance(Duration duration) {
		shadowOf(Looper.getMainLooper()).idleFor(duration);
	}

	public static boolean waitLayoutGone() {
		return Flycar.waitLayout.getVisibility() == View.GONE;
	}
}
