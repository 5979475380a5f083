/*
 * Runnable that, if the monitored app is still marked foreground with a stop pending, records the
 * move to background and then notifies every listener in the monitor's list.
 */
package com.zennora.kukool.fish.util;

final class BackgroundNotifier implements Runnable {
	final AppInitializer monitor;

	BackgroundNotifier(AppInitializer activityMonitor) {
		this.monitor = activityMonitor;
	}

	public final void run() {
		if (monitor.foreground && monitor.pendingStop) {
			AppInitializer.onWentBackground(monitor);
			Util.logv(AppInitializer.LOG_TAG, "went background");
			for (AppInitializer.BackgroundListener listener : monitor.listeners) {
				// Each listener's exception is caught and logged, so a failing listener does not
				// stop the rest from being notified.
				try {
					listener.onBackground();
				} catch (Exception ex) {
					Util.logv(AppInitializer.LOG_TAG, "Listener threw exception!:" + ex.toString());
				}
			}
		} else 
		{
			Util.logv(AppInitializer.LOG_TAG, "still foreground");
		}
	}
}
