/*
 * Stand-in for the Helpshift SDK's install configuration (the shrunk build's config package; the SDK is
 * not served by the registry).
 */
package config;

import android.content.SharedPreferences;

import java.util.HashMap;

/**
 * The values the app gave when installing the SDK (notification icons, sound, channel); unset
 * values read as 0 / null.
 */
public class ConfigReader {
    private final HashMap<String, Object> values = new HashMap<>();
    public final Store store = new Store();

    public int getInt(String key) {
        Object value = values.get(key);
        return value instanceof Integer ? (Integer) value : 0;
    }

    public String getString(String key) {
        Object value = values.get(key);
        return value instanceof String ? (String) value : null;
    }

    public void putString(String key, String value) {
        values.put(key, value);
    }

    public void putInt(String key, int value) {
        values.put(key, value);
    }

    /** The SDK's preferences file. */
    public static class Store {
        public SharedPreferences preferences;
    }
}
