/*
 * Reads and writes single values in the application's default SharedPreferences. Every call
 * locates these through the PelriRelV6App singleton's application context, so that instance must
 * exist before any method is used. Each setter opens its own editor and commit()s it, which writes
 * synchronously on the calling thread.
 */
package org.pelrirel.android.v6.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import org.pelrirel.android.v6.PelriRelV6App;

public class SharedPreferencesUtil {
	
	/**
	 * Private constructor keeps the class static-only.
	 */
	private SharedPreferencesUtil() {}

	public static String getString(String key, String defaultValue) {
		Context context = PelriRelV6App.getInstance()
				.getApplicationContext();
		SharedPreferences defaultPrefs = PreferenceManager
				.getDefaultSharedPreferences(context);
		// If the key was stored with a different type, SharedPreferences throws ClassCastException
		// rather than returning the default; the same holds for getLong and getBoolean.
		return defaultPrefs.getString(key, defaultValue);
	}

	public static void setString(String key, String value) {
		final SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(
				PelriRelV6App.getInstance().getApplicationContext())
				.edit();
		edit.putString(key, value);
		edit.commit();
	}
	
	public static void removePreference(String key) {
		final SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(
				PelriRelV6App.getInstance().getApplicationContext())
				.edit();
		// Removing a key that is not present still commits without error.
		edit.remove(key);
		edit.commit();
	}

	/**
	 * Stores the two values under the keys "username" and "password" with two separate commits, so
	 * the pair is not written as one unit.
	 */
	public static void saveUsernameAndPassword(String username, String password) {
		setString("username", username);
		setString("password", password);
	}

	public static long getLong(String key, long defaultValue) {
		Context context = PelriRelV6App.getInstance()
				.getApplicationContext();
		SharedPreferences defaultPrefs = PreferenceManager
				.getDefaultSharedPreferences(context);
		return defaultPrefs.getLong(key, defaultValue);
	}

	public static void setLong(String key, long value) {
		final SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(
				PelriRelV6App.getInstance().getApplicationContext())
				.edit();
		edit.putLong(key, value);
		edit.commit();
	}
	
	public static boolean getBoolean(String key, boolean defaultValue) {
		Context context = PelriRelV6App.getInstance()
				.getApplicationContext();
		SharedPreferences defaultPrefs = PreferenceManager
				.getDefaultSharedPreferences(context);
		return defaultPrefs.getBoolean(key, defaultValue);
	}

	public static void setBoolean(String key, boolean value) {
		final SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(
				PelriRelV6App.getInstance().getApplicationContext())
				.edit();
		edit.putBoolean(key, value);
		edit.commit();
	}
}
