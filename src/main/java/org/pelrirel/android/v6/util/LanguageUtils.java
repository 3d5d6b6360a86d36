/*
 * Maps language codes onto those the app supports and applies a chosen language and realm to the
 * app. It also tracks right-to-left state. applyLocale sets the static rightToLeft flag and
 * mirrors it into StringFormatter.isRtl; isRightToLeft then combines that flag with the device's
 * own RTL support. getAppLanguage and formatText read the app language back, with fa and ar mapped
 * to en.
 */
package org.pelrirel.android.v6.util;

import java.util.Locale;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.config.ReleaseConfigurations;

public final class LanguageUtils {
	/**
	 * Written only by applyLocale and false until it first runs.
	 */
	public static boolean rightToLeft;

	/**
	 * Връща езика на приложението. Езиците fa и ar се мапват към английски.
	 * 
	 * @return id на избрания за играта език
	 */

	public static String getAppLanguage() {
		String appLanguage = PelriRelV6App.getLanguage2();

		if (appLanguage.equals("fa") || appLanguage.equals("ar"))
			appLanguage = "en";

		return appLanguage;
	}

	public static String formatText(String text, Object... args) {
		// Uses the mapped language, so an app set to fa or ar formats numbers with Locale("en").
		return String.format(new Locale(getAppLanguage()), text, args);
	}

	public static void applyLocale(String lang, int realm) {
		// When the store forces a language, its code replaces the argument, and the RTL decision
		// below uses that code.
		if (ReleaseConfigurations.store.forceLanguage) {
			lang = ReleaseConfigurations.store.languageCode;
		}
		if (lang.equals("ar") || lang.equals("fa") || lang.equals("he")) {
			rightToLeft = true;
		} else {
			rightToLeft = false;
		}
		StringFormatter.isRtl = rightToLeft;

		PelriRelV6App.setLanguage(lang);
		PelriRelV6App.setRealmType(realm);

		Locale locale = null;
		// Realms 101 and 102 get language "ra" or "rs" with lang as country only if their
		// expansion file exists; for example, realm 102 with "de" and the file present gives
		// Locale("rs", "de").
		switch (realm) {
		case 101:
			if (AssetUtils.hasExpansionFile(PelriRelV6App.getInstance(),
					"village", "101")) {
				locale = new Locale("ra", lang);
			}
			break;
		case 102:
			if (AssetUtils.hasExpansionFile(PelriRelV6App.getInstance(),
					"village", "102")) {
				locale = new Locale("rs", lang);
			}
			break;
		}

		if (locale == null) {
			// This is the fallback when no realm locale was set; RTL languages still get "ra", for
			// example "he" becomes Locale("ra", "he"), while others get a plain Locale(lang).
			if (rightToLeft) {
				locale = new Locale("ra", lang);
			} else {
				locale = new Locale(lang);
			}
		}

		PelriRelV6App.getInstance().applyLocale(locale);
	}

	public static boolean isRightToLeft() {
		// True only when an RTL language was applied and DeviceUtils reports no native RTL
		// support.
		return rightToLeft && !DeviceUtils.hasNativeRtlSupport();
	}

	public static String toSupportedLanguage(String code) {
		// For KINGDOMS only "en" survives, lowercased, and every other code, for example "fr",
		// becomes "ar".
		if (ReleaseConfigurations.store
				.equals(ReleaseConfigurations.Store.KINGDOMS)) {
			return code.equalsIgnoreCase("en") ? code.toLowerCase(new Locale(
					"en")) : "ar";
		} else {
			if (code.equalsIgnoreCase("ar") || code.equalsIgnoreCase("sq")
					|| code.equalsIgnoreCase("az") || code.equalsIgnoreCase("ba")
					|| code.equalsIgnoreCase("bg") || code.equalsIgnoreCase("br")
					|| code.equalsIgnoreCase("zh") || code.equalsIgnoreCase("cs")
					|| code.equalsIgnoreCase("da") || code.equalsIgnoreCase("de")
					|| code.equalsIgnoreCase("ee") || code.equalsIgnoreCase("en")
					|| code.equalsIgnoreCase("es") || code.equalsIgnoreCase("fa")
					|| code.equalsIgnoreCase("fr") || code.equalsIgnoreCase("ka")
					|| code.equalsIgnoreCase("el") || code.equalsIgnoreCase("hr")
					|| code.equalsIgnoreCase("hu") || code.equalsIgnoreCase("id")
					|| code.equalsIgnoreCase("he") || code.equalsIgnoreCase("hi")
					|| code.equalsIgnoreCase("it") || code.equalsIgnoreCase("ja")
					|| code.equalsIgnoreCase("lt") || code.equalsIgnoreCase("lv")
					|| code.equalsIgnoreCase("me") || code.equalsIgnoreCase("mk")
					|| code.equalsIgnoreCase("mn") || code.equalsIgnoreCase("mt")
					|| code.equalsIgnoreCase("my") || code.equalsIgnoreCase("nl")
					|| code.equalsIgnoreCase("no") || code.equalsIgnoreCase("ph")
					|| code.equalsIgnoreCase("pl") || code.equalsIgnoreCase("ro")
					|| code.equalsIgnoreCase("ru") || code.equalsIgnoreCase("sv")
					|| code.equalsIgnoreCase("sl") || code.equalsIgnoreCase("sk")
					|| code.equalsIgnoreCase("sr") || code.equalsIgnoreCase("tr")
					|| code.equalsIgnoreCase("uk") || code.equalsIgnoreCase("vn")
					|| code.equalsIgnoreCase("xx")) {
				// Listed codes come back lowercased under an English locale, which avoids
				// locale-specific case rules, so "DE" gives "de"; pt becomes "br" when the default
				// country is BR, and any other code, for example "ko", becomes "en".
				return code.toLowerCase(new Locale("en"));
			} else if (code.equalsIgnoreCase("pt")) {
				return Locale.getDefault().getCountry().equalsIgnoreCase("br") ? "br"
						: "pt";
			} else {
				return "en";
			}
		}
	}

}
