/*
 * Stand-in for the Wappier SDK's SessionHandler (attribution analytics; not served by the registry): the
 * SDK's values kept in the given shared preferences.
 */
package sdk.wappier.com;

import android.content.SharedPreferences;

/**
 * Typed access to the SDK's stored values.
 */
public class SessionHandler {
    /** An OPEN event is stored at most once in this many milliseconds. */
    public static final long OPEN_PERIOD = 60L * 60L * 1000L;

    private final SharedPreferences preferences;

    public SessionHandler(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    /** The stored string, or null. */
    public String getString(String key) {
        return preferences.getString(key, null);
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    /** The stored long, or 0. */
    public long getLong(String key) {
        return preferences.getLong(key, 0L);
    }

    public void putLong(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    /** True when no OPEN was allowed within OPEN_PERIOD; then the time of this one is stored. */
    public boolean isOpenAllowed() {
        long now = System.currentTimeMillis();
        long last = getLong("last open timestamp");
        if (last == 0 || now - last >= OPEN_PERIOD) {
            putLong("last open timestamp", now);
            return true;
        }
        return false;
    }
}
