/*
 * Turns activity resume and pause events into app-wide foreground and background notices for the
 * registered listeners, using the foreground flag to report only changes. Each pause posts a
 * BackgroundNotifier to the main thread after CHECK_DELAY, and each resume cancels the pending
 * one.
 */
package com.zennora.kukool.fish.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Follows the activities' life cycle and tells its listeners when the app comes to the foreground
 * or goes to the background. A pause counts as going to the background only if no activity resumes
 * within a short delay.
 */
public class AppInitializer implements Application.ActivityLifecycleCallbacks {
	public static final String LOG_TAG = AppInitializer.class.getName();
	/**
	 * Delay in milliseconds between a pause and the background check.
	 */
	static final long CHECK_DELAY = 500;
	private static AppInitializer instance;

	public interface BackgroundListener {
		void onForeground();

		void onBackground();
	}

	/**
	 * Copy-on-write, so the loop iterates over a snapshot, and listeners added or removed
	 * meanwhile don't disturb it.
	 */
	public final List<BackgroundListener> listeners = new CopyOnWriteArrayList<BackgroundListener>();
	boolean foreground = false;
	/**
	 * Set on each pause and cleared on each resume.
	 */
	boolean pendingStop = true;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private Runnable check;

	public static AppInitializer init(Application application) {
		// Each call creates and registers a new instance; getInstance returns null until the first
		// call.
		instance = new AppInitializer();
		application.registerActivityLifecycleCallbacks(instance);
		return instance;
	}

	public static AppInitializer getInstance() {
		return instance;
	}

	/**
	 * Clears the foreground flag without notifying listeners, so the next resume counts as a
	 * return from the background.
	 */
	static void onWentBackground(AppInitializer monitor) {
		monitor.foreground = false;
	}

	@Override
	public void onActivityResumed(Activity activity) {
		pendingStop = false;
		boolean wasBackground = !foreground;
		foreground = true;
		// Cancels a pending check, so when the user switches between activities (a pause, then a
		// resume within 500 ms) that check never runs.
		if (check != null) {
			handler.removeCallbacks(check);
		}
		if (wasBackground) {
			Util.logv(LOG_TAG, "went foreground");
			for (BackgroundListener listener : listeners) {
				// One listener's exception is logged, and the remaining listeners are still
				// notified.
				try {
					listener.onForeground();
				} catch (Exception ex) {
					Util.logv(LOG_TAG, "Listener threw exception!:" + ex.toString());
				}
			}
		}
	}

	@Override
	public void onActivityPaused(Activity activity) {
		pendingStop = true;
		if (check != null) {
			handler.removeCallbacks(check);
		}
		// Each pause replaces the earlier check, so at most one is pending.
		check = new BackgroundNotifier(this);
		handler.postDelayed(check, CHECK_DELAY);
	}

	@Override
	public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
	}

	@Override
	public void onActivityStarted(Activity activity) {
	}

	@Override
	public void onActivityStopped(Activity activity) {
	}

	@Override
	public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
	}

	@Override
	public void onActivityDestroyed(Activity activity) {
	}
}
