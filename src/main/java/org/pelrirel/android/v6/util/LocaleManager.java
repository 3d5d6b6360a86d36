/*
 * Holds the app's language state and turns language codes into the Locale the app applies.
 * applyLanguage is the entry point: it may replace the language with the store's fixed one,
 * records the language and realm type on PelriRelV6App, sets isRtl, builds a Locale and marks the
 * formatting Locale stale. formatLocalized rebuilds its cached Locale from getLanguage on its next
 * call, so changes show up lazily. normalizeLanguageCode maps any incoming code to one of the
 * supported codes, with English as the fallback.
 */
package org.pelrirel.android.v6.util;

import java.io.File;
import java.util.Locale;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.config.ReleaseConfigurations;

import app.download.ObbUtils;

public final class LocaleManager {

    /**
     * True after applyLanguage receives ar, fa or he, false for every other language, and false
     * before the first call.
     */
    public static boolean isRtl = false;

    /**
     * Cached formatting Locale, rebuilt when it is null or localeDirty is set.
     */
    public static Locale currentLocale;
    public static boolean localeDirty = false;

    public static String getLanguage() {
        String lang = PelriRelV6App.language;
        // Persian and Arabic are formatted with the English Locale, while the app Locale set by
        // applyLanguage keeps the real language.
        if(lang.equals("fa") || lang.equals("ar")) {
            lang = "en";
        }
        return lang;
    }

    public static String formatLocalized(String message, Object... args) {
        if(currentLocale == null || localeDirty) {
            localeDirty = false;
            // Example: after applyLanguage with "fa", the next call builds Locale("en") and clears
            // the flag, so later calls reuse it.
            currentLocale = new Locale(LocaleManager.getLanguage());
        }
        return String.format(currentLocale, message, args);
    }

    public static String normalizeLanguageCode(String language) {
        if (ReleaseConfigurations.Store.GOOGLE_PLAY.equals(ReleaseConfigurations.Store.KINGDOMS)) {
                if(language.equalsIgnoreCase("en")) {
                    return language.toLowerCase(new Locale("en"));
                } else {
                 return "ar";
                }
        } else {
                // A code in this list is accepted in any letter case.
                if (language.equalsIgnoreCase("ar") ||
                        language.equalsIgnoreCase("sq") ||
                        language.equalsIgnoreCase("az") ||
                        language.equalsIgnoreCase("ba") ||
                        language.equalsIgnoreCase("bg") ||
                        language.equalsIgnoreCase("br") ||
                        language.equalsIgnoreCase("zh") ||
                        language.equalsIgnoreCase("cs") ||
                        language.equalsIgnoreCase("da") ||
                        language.equalsIgnoreCase("de") ||
                        language.equalsIgnoreCase("ee") ||
                        language.equalsIgnoreCase("en") ||
                        language.equalsIgnoreCase("es") ||
                        language.equalsIgnoreCase("fa") ||
                        language.equalsIgnoreCase("fr") ||
                        language.equalsIgnoreCase("ka") ||
                        language.equalsIgnoreCase("el") ||
                        language.equalsIgnoreCase("hr") ||
                        language.equalsIgnoreCase("hu") ||
                        language.equalsIgnoreCase("id") ||
                        language.equalsIgnoreCase("he") ||
                        language.equalsIgnoreCase("hi") ||
                        language.equalsIgnoreCase("it") ||
                        language.equalsIgnoreCase("ja") ||
                        language.equalsIgnoreCase("lt") ||
                        language.equalsIgnoreCase("lv") ||
                        language.equalsIgnoreCase("me") ||
                        language.equalsIgnoreCase("mk") ||
                        language.equalsIgnoreCase("mn") ||
                        language.equalsIgnoreCase("mt") ||
                        language.equalsIgnoreCase("my") ||
                        language.equalsIgnoreCase("nl") ||
                        language.equalsIgnoreCase("no") ||
                        language.equalsIgnoreCase("ph") ||
                        language.equalsIgnoreCase("pl") ||
                        language.equalsIgnoreCase("ro") ||
                        language.equalsIgnoreCase("ru") ||
                        language.equalsIgnoreCase("sv") ||
                        language.equalsIgnoreCase("sl") ||
                        language.equalsIgnoreCase("sk") ||
                        language.equalsIgnoreCase("sr") ||
                        language.equalsIgnoreCase("tr") ||
                        language.equalsIgnoreCase("uk") ||
                        language.equalsIgnoreCase("vn") ||
                        language.equalsIgnoreCase("xx")
                        ) {
                    // Returned in lowercase, e.g. "DE" becomes "de".
                    return language.toLowerCase(new Locale("en"));
                } else if (language.equalsIgnoreCase("pt")) {
                    // Portuguese turns into "br" when the system default Locale's country is BR,
                    // otherwise into "pt".
                    if (Locale.getDefault().getCountry().equalsIgnoreCase("br")) {
                        return "br";
                    } else {
                        return "pt";
                    }
                } else {
                    // Every unlisted code, e.g. "ko", falls back to English.
                    return "en";
                }
        }
    }

    /**
     * A store with a fixed language overrides the argument. The RTL flag and the app-wide language
     * and realm type are set before the Locale is built.
     */
    public static void applyLanguage(int defaultType, String language) {
        ReleaseConfigurations.Store store = ReleaseConfigurations.Store.GOOGLE_PLAY;
        // A store with forceLanguage set ignores the caller's language and uses its own
        // languageCode.
        if (store.forceLanguage) {
            language = store.languageCode;
        }

        // The comparison is case-sensitive, so only lowercase codes, as normalizeLanguageCode
        // returns them, switch on RTL.
        if (language.equals("ar") || language.equals("fa") || language.equals("he")) {
            isRtl = true;
        } else {
            isRtl = false;
        }
        PelriRelV6App.language = language;
        PelriRelV6App.setRealmType(defaultType);

        Locale loc = null;
        // For realm type 101, the Locale gets the region "rl" only if the expansion folder holds a
        // file named village.101.*.obb.
        if (defaultType == 101) {
            String prefix = ObbUtils.getFilesPrefix(PelriRelV6App.instance);
            File expPath = new File(prefix).getAbsoluteFile();

            String[] expansionFiles = expPath.list();
            // A missing or unreadable folder lists as null, which is treated as empty, so the
            // region stays unset.
            if (expansionFiles == null) {
                expansionFiles = new String[0];
            }
            for (String expasionFile : expansionFiles) {
                if (expasionFile.startsWith("village.101.") && expasionFile.endsWith(".obb")) {
                    loc = new Locale(language, "rl");
                    break;
                }
            }
        }

        if (loc == null) {
            // Java's Locale has long used the old code iw for Hebrew.
            if (language.equals("he")) {
                loc = new Locale("iw");
            } else {
                loc = new Locale(language);
            }
        }
        PelriRelV6App.instance.applyLocale(loc);
        // Set after applying, so the next formatLocalized call picks up the new language.
        localeDirty = true;
    }
}
