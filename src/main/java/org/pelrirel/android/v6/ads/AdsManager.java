/*
 * Keeps a static registry of ad platforms keyed by integer id and routes an app's ad calls through
 * it. The static block registers one Unity-based platform under id 4, which is also the starting
 * active id. setActivity and setListener pass their argument to every registered platform, while
 * initializeAds and showAds look up only the active platform.
 */
package org.pelrirel.android.v6.ads;

import android.app.Activity;
import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

public final class AdsManager {

	/**
	 * A lookup for an id with no entry returns null, and initializeAds and showAds would then
	 * throw a NullPointerException.
	 */
	private static Map<Integer, AdsPlatform> platforms = new HashMap<Integer, AdsPlatform>();
	private static int activePlatformId = 4;

	static {
		platforms.put(4, new org.pelrirel.android.v6.ads.unity.UnityAdsPlatform());
	}

	public static void onCreate(Activity activity) {
		for (Map.Entry<Integer, AdsPlatform> i : platforms.entrySet()) {
			AdsPlatform ads = i.getValue();
		}
	}

	public static void onStart(Activity activity) {
		for (Map.Entry<Integer, AdsPlatform> i : platforms.entrySet()) {
			AdsPlatform ads = i.getValue();
		}
	}

	public static void onResume(Activity activity) {
		for (Map.Entry<Integer, AdsPlatform> i : platforms.entrySet()) {
			AdsPlatform ads = i.getValue();
		}
	}

	/**
	 * Every registered platform gets the activity, not only the active one.
	 */
	public static void setActivity(Activity activity) {
		for (Map.Entry<Integer, AdsPlatform> i : platforms.entrySet()) {
			AdsPlatform ads = i.getValue();
			ads.setActivity(activity);
		}
	}

	public static void onPause(Activity activity) {
		for (Map.Entry<Integer, AdsPlatform> i : platforms.entrySet()) {
			AdsPlatform ads = i.getValue();
		}
	}

	public static void onStop(Activity activity) {
		for (Map.Entry<Integer, AdsPlatform> i : platforms.entrySet()) {
			AdsPlatform ads = i.getValue();
		}
	}

	public static void onDestroy(Activity activity) {
		for (Map.Entry<Integer, AdsPlatform> i : platforms.entrySet()) {
			AdsPlatform ads = i.getValue();
		}
	}

	public static void onRestart(Activity activity) {
		for (Map.Entry<Integer, AdsPlatform> i : platforms.entrySet()) {
			AdsPlatform ads = i.getValue();
		}
	}

	/**
	 * serverData is not read; only the active platform is initialized, with the activity.
	 */
	public static void initializeAds(Activity activity,
			Map<String, String> serverData) {
		AdsPlatform platform = platforms.get(activePlatformId);
		platform.initialize(activity);
	}

	public static void showAds(Activity activity) {
		AdsPlatform platform = platforms.get(activePlatformId);
		platform.show();
	}

	/**
	 * Returns false for any request and result code.
	 */
	public static boolean handleActivityResult(int requestCode,
			int resultCode, Intent data) {
		AdsPlatform sponsor = platforms.get(activePlatformId);
		return false;
	}

	/**
	 * Every registered platform gets the same listener instance.
	 */
	public static void setListener(AdsListener listener) {
		for (Map.Entry<Integer, AdsPlatform> i : platforms.entrySet()) {
			AdsPlatform ads = i.getValue();
			ads.setListener(listener);
		}
	}

	/**
	 * Returns a fixed 2000, whichever platform is active.
	 */
	public static int getTimeout() {
		AdsPlatform platform = platforms.get(activePlatformId);
		return 2000;
	}

	/**
	 * Methods for getting and setting the active platform id.
	 */
	public static int getActivePlatformId() {
		return activePlatformId;
	}

	/**
	 * The argument is not stored; each call sets the id to 4.
	 */
	public static void setActivePlatformId(int activePlatformId) {
		AdsManager.activePlatformId = 4;
	}
}
