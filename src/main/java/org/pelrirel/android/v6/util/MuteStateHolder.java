package org.pelrirel.android.v6.util;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import org.pelrirel.android.v6.PelriRelV6App;

/**
 * The sound settings kept in the default shared preferences: the player's mute switch
 * ("mute_settings"), the device's own mute state ("mute_device_state") and the volumes (0 to 100)
 * stored under the keys that the callers name.
 */
public final class MuteStateHolder {

	/** The mute state last set by a screen; the screens save it right after setting it. */
	public static boolean muted;

	private MuteStateHolder() {
	}

	/**
	 * Whether the player muted the sound in the settings. A null prefs reads the default ones.
	 */
	public static boolean isMuted(SharedPreferences prefs) {
		return preferences(prefs).getBoolean("mute_settings", false);
	}

	/**
	 * Whether the device's music volume was last seen turned down to mute. A null prefs reads
	 * the default ones.
	 */
	public static boolean isSilenced(SharedPreferences prefs) {
		return preferences(prefs).getBoolean("mute_device_state", false);
	}

	/**
	 * The volume stored under key, 50 when none is stored. A null prefs reads the default ones.
	 */
	public static int getVolume(SharedPreferences prefs, String key) {
		return preferences(prefs).getInt(key, 50);
	}

	/**
	 * Stores the volume under key in the default preferences.
	 */
	public static void setVolume(int volume, String key) {
		preferences(null).edit().putInt(key, volume).apply();
	}

	private static SharedPreferences preferences(SharedPreferences prefs) {
		if (prefs != null) {
			return prefs;
		}
		return PreferenceManager.getDefaultSharedPreferences(PelriRelV6App.getInstance());
	}
}
