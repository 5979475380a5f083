// Stand-in for vivo's ad SDK settings (com.vivo.mobilead.manager), which is not served here. The
// settings the SDK would fetch from its server are not rebuilt: none is held, so each read answers
// the caller's default.
package com.vivo.mobilead.manager;

public class SettingsManager {
	private static final SettingsManager instance = new SettingsManager();

	public static SettingsManager getInstance() {
		return instance;
	}

	public int getInt(String key, int defaultValue) {
		return defaultValue;
	}
}
