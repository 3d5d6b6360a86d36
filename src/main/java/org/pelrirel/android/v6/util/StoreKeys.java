package org.pelrirel.android.v6.util;

/**
 * Keys that the analytics services know this app by. The real keys are not part of the sources;
 * these placeholders stand in for them.
 */
public final class StoreKeys {

	/** The Flurry analytics key. */
	public static final String apiKey = "YOUR_FLURRY_API_KEY";

	private StoreKeys() {
	}

	/**
	 * The AppsFlyer key that tracking is sent with.
	 */
	public static String getApiSecret() {
		return "YOUR_APPSFLYER_DEV_KEY";
	}

	/**
	 * The store code sent with logins and store links ("gso" for Google Play).
	 */
	public static String getStoreCode() {
		return StoreCode.getStoreCode();
	}
}
