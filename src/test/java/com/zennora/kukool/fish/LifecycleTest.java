/*
 * Checks how Flycar passes lifecycle events to Lua. Covered are the idle timer, background and
 * foreground callbacks, the time spent in the background, and the window flags. Each test launches
 * through Game.launch, moves the controller through pause, stop, restart or destroy, and reads the
 * Lua calls collected in lua. Time is moved with Game.advance, so all delays are exact seconds on
 * Robolectric's clock.
 */
package com.zennora.kukool.fish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.View;
import android.view.WindowManager;

import com.zennora.kukool.fish.util.Util;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LifecycleTest {
	private final List<String> lua = Cocos2dxLuaJavaBridge.record;

	@Test
	public void idleTimerTellsLuaAfter30Seconds() {
		ActivityController<Flycar> controller = Game.launch();
		// At 29 s of no touch the timer has not fired.
		Game.advance(Duration.ofSeconds(29));
		assertFalse(lua.contains("longTimeHasNotClick(true)"));
		// The 30th second fires it and Lua gets longTimeHasNotClick(true).
		Game.advance(Duration.ofSeconds(1));
		assertTrue(lua.contains("longTimeHasNotClick(true)"));

		// A reset tells Lua the idle state is over with false.
		Flycar.resetTimer();
		Game.idle();
		assertTrue(lua.contains("longTimeHasNotClick(false)"));

		lua.clear();
		// Pausing stops the timer: 31 s passes the 30 s mark with no call.
		controller.pause();
		Game.advance(Duration.ofSeconds(31));
		assertFalse(lua.contains("longTimeHasNotClick(true)"));
	}

	@Test
	public void backgroundAndForegroundReachLua() {
		ActivityController<Flycar> controller = Game.launch();
		// Registers Lua function ids 11 and 12, and 21 and 22, which the later asserts look for.
		LuaJavaBridgeCommon.initAllMoneyInfoLocalCallback(11, 12);
		LuaJavaBridgeCommon.initbeforeAndAfterTheBroadcast(21, 22);

		// Stopping calls 11 and 12 with no arguments and saves the background time as backTime.
		controller.pause().stop();
		Game.idle();
		assertTrue(lua.containsAll(List.of("function 11()", "function 12()")));
		assertTrue(Util.readLongSharedPreference("backTime") > 0);
		// Function 22 is called one second after the stop.
		Game.advance(Duration.ofSeconds(1));
		assertTrue(lua.contains("function 22(wwww)"));

		// 1 s + 64 s = 65 s spent in the background, which function 21 receives on resume.
		Game.advance(Duration.ofSeconds(64));
		controller.restart().resume();
		Game.idle();
		assertTrue(lua.contains("function 21(65)"));

		lua.clear();
		// Destroying also calls 11 and 12 and unregisters every receiver the activity registered.
		controller.pause().stop().destroy();
		Game.idle();
		assertTrue(lua.containsAll(List.of("function 11()", "function 12()")));
		Application app = RuntimeEnvironment.getApplication();
		assertTrue(shadowOf(app).getRegisteredReceivers().isEmpty());

		Game.advance(Duration.ofSeconds(42));
		// A launch 42 s after destroy sees a background time difference of 42.
		Game.launch();
		assertEquals(42, LuaJavaBridgeCommon.getBackTimeDifference());
	}

	@Test
	public void windowKeepsScreenOnAndNavigationHidden() {
		ActivityController<Flycar> controller = Game.launch();
		View decor = controller.get().getWindow().getDecorView();
		int flags = controller.get().getWindow().getAttributes().flags;
		assertTrue((flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
		assertTrue((decor.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) != 0);

		// Showing the navigation bar triggers the listener, which hides it again.
		decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
		decor.dispatchSystemUiVisibilityChanged(View.SYSTEM_UI_FLAG_VISIBLE);
		assertTrue((decor.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) != 0);

		// Stopping clears FLAG_KEEP_SCREEN_ON.
		controller.pause().stop();
		flags = controller.get().getWindow().getAttributes().flags;
		assertEquals(0, flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}
}
