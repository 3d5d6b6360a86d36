/*
 * Holds the app's language and layout-direction state. setLocale stores the language and realm in
 * PelriRelV6App, sets a shared static RTL flag, and applies a new Locale to the base context's
 * resources. The formatting helpers swap "fa" and "ar" for "en", so numbers are formatted with the
 * English locale. getCheckPhoneLanguage reduces a device language code to a supported code, with
 * "en" as the fallback.
 */
package org.pelrirel.android.v6.util;

import android.annotation.SuppressLint;
import android.content.res.Configuration;
import android.util.DisplayMetrics;

import java.util.Locale;

import org.pelrirel.android.v6.PelriRelV6App;

public class CustomLocaleUtil {

	public static final String ARAB_REALM_TYPE = "ra";
	public static final String RUSSIAN_REALM_TYPE = "rs";

	public static final String RTL_CODE = "ar";

	/**
	 * Only setLocale writes this flag and isRTL reads it. It stays false until setLocale is called
	 * for the first time.
	 */
	private static boolean isRTL = false;

	/**
	 * Calls equals on the stored language, so that language must already be set; a null would
	 * throw NullPointerException here and in formatWithLocale.
	 */
	public static String escapeEasternArabicNumberFormat() {
		String appLanguage = PelriRelV6App.getLanguage();
		if (appLanguage.equals("fa") || appLanguage.equals("ar")) {
			appLanguage = "en";
		}
		return appLanguage;
	}

	public static String formatWithLocale(String format, Object... args) {
		Locale locale = new Locale(
				CustomLocaleUtil.escapeEasternArabicNumberFormat());
		return String.format(locale, format, args);
	}

	public static boolean isRTL() {
		return isRTL;
	}

	/**
	 * Order matters: isRTL is set before the switch because the default branch reads it. Realm 101
	 * gives new Locale("ra", languageCode) and realm 102 gives new Locale("rs", languageCode), so
	 * the passed code becomes the country. In any other realm, an RTL code such as "he" becomes
	 * the country of an "ar" locale, and any other code is used as the language alone.
	 */
	public static void setLocale(String languageCode, int realmId) {
		if (languageCode.equals("ar") || languageCode.equals("fa")
				|| languageCode.equals("he")) {
			isRTL = true;
		} else {
			isRTL = false;
		}

		PelriRelV6App.setLanguage(languageCode);
		PelriRelV6App.setRealmType(realmId);
		Locale locale;

		switch (realmId) {

		case 101:
			locale = new Locale(ARAB_REALM_TYPE, languageCode);
			break;
		case 102:
			locale = new Locale(RUSSIAN_REALM_TYPE, languageCode);
			break;
		default: {
			if (isRTL()) {
				locale = new Locale(RTL_CODE, languageCode);
			} else {
				locale = new Locale(languageCode);
			}
		}
		}

		// The fresh Configuration carries only the chosen locale. It is applied to the base
		// context's resources together with their current display metrics.
		Configuration config = new Configuration();
		config.locale = locale;
		DisplayMetrics metrics = PelriRelV6App.getInstance()
				.getBaseContext().getResources().getDisplayMetrics();
		PelriRelV6App.getInstance().getBaseContext().getResources()
				.updateConfiguration(config, metrics);
	}

	/**
	 * True only when the RTL flag is set and VersionUtil.hasHoneycomb returns false.
	 */
	public static boolean shouldSwitchPattern() {
		return isRTL() && !VersionUtil.hasHoneycomb();
	}

	/**
	 * Matching ignores case. Matched codes are lower-cased with an English locale, so "DE" becomes
	 * "de" whatever the device's default locale is.
	 */
	@SuppressLint("DefaultLocale")
	public static String getCheckPhoneLanguage(String phoneLanguage) {
		if (phoneLanguage.equalsIgnoreCase("ar")
				|| phoneLanguage.equalsIgnoreCase("sq")
				|| phoneLanguage.equalsIgnoreCase("az")
				|| phoneLanguage.equalsIgnoreCase("ba")
				|| phoneLanguage.equalsIgnoreCase("bg")
				|| phoneLanguage.equalsIgnoreCase("br")
				|| phoneLanguage.equalsIgnoreCase("zh")
				|| phoneLanguage.equalsIgnoreCase("cs")
				|| phoneLanguage.equalsIgnoreCase("da")
				|| phoneLanguage.equalsIgnoreCase("de")
				|| phoneLanguage.equalsIgnoreCase("ee")
				|| phoneLanguage.equalsIgnoreCase("en")
				|| phoneLanguage.equalsIgnoreCase("es")
				|| phoneLanguage.equalsIgnoreCase("fa")
				|| phoneLanguage.equalsIgnoreCase("fr")
				|| phoneLanguage.equalsIgnoreCase("ka")
				|| phoneLanguage.equalsIgnoreCase("el")
				|| phoneLanguage.equalsIgnoreCase("hr")
				|| phoneLanguage.equalsIgnoreCase("hu")
				|| phoneLanguage.equalsIgnoreCase("id")
				|| phoneLanguage.equalsIgnoreCase("he")
				|| phoneLanguage.equalsIgnoreCase("hi")
				|| phoneLanguage.equalsIgnoreCase("it")
				|| phoneLanguage.equalsIgnoreCase("ja")
				|| phoneLanguage.equalsIgnoreCase("lt")
				|| phoneLanguage.equalsIgnoreCase("lv")
				|| phoneLanguage.equalsIgnoreCase("me")
				|| phoneLanguage.equalsIgnoreCase("mk")
				|| phoneLanguage.equalsIgnoreCase("mn")
				|| phoneLanguage.equalsIgnoreCase("mt")
				|| phoneLanguage.equalsIgnoreCase("my")
				|| phoneLanguage.equalsIgnoreCase("nl")
				|| phoneLanguage.equalsIgnoreCase("no")
				|| phoneLanguage.equalsIgnoreCase("ph")
				|| phoneLanguage.equalsIgnoreCase("pl")
				|| phoneLanguage.equalsIgnoreCase("ro")
				|| phoneLanguage.equalsIgnoreCase("ru")
				|| phoneLanguage.equalsIgnoreCase("sv")
				|| phoneLanguage.equalsIgnoreCase("sl")
				|| phoneLanguage.equalsIgnoreCase("sk")
				|| phoneLanguage.equalsIgnoreCase("sr")
				|| phoneLanguage.equalsIgnoreCase("tr")
				|| phoneLanguage.equalsIgnoreCase("uk")
				|| phoneLanguage.equalsIgnoreCase("vn")
				|| phoneLanguage.equalsIgnoreCase("xx")) {

			return phoneLanguage.toLowerCase(new Locale("en"));

		} else if (phoneLanguage.equalsIgnoreCase("pt")) {
			// Portuguese is split by the device's default country: a country of "BR" in any case
			// gives "br", and any other country gives "pt".
			return Locale.getDefault().getCountry().equalsIgnoreCase("br") ? "br"
					: "pt";
		} else {
			// Any code not listed, such as "ko", falls back to "en".
			return "en";
		}
	}
}
