package com.zennora.kukool.fish;

import android.widget.SeekBar;
import android.widget.TextView;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: Robolectric creates GameApplication from the manifest, then this launches Flycar as
 * the system would, lets the loading screen run to its end and prints what it shows and what the
 * program sent to the engine's Lua side.
 */
@RunWith(RobolectricTestRunner.class)
public class FlycarLauncher {

	@Test
	public void start() throws InterruptedException {
		Flycar flycar = Game.launch().get();
		// Without this, the screen is read mid-load, with progress below 100.
		Game.finishLoading(flycar);
		System.out.println("Screen: " + ((TextView) flycar.findViewById(R.id.versionText)).getText()
				+ ", progress " + ((SeekBar) flycar.findViewById(R.id.CustomProgressBar)).getProgress()
				+ ", wait layout " + (Game.waitLayoutGone() ? "gone" : "shown"));
		// Holds every Lua call since launch cleared the record.
		System.out.println("Sent to Lua: " + Cocos2dxLuaJavaBridge.record);
	}
}
