package app.core;

import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

/**
 * A session's store: its id, the preferences it keeps on disk and an in-memory cache.
 */
public final class SessionStore {

    private final String sessionId;
    public final Preferences preferences;
    public final Map<String, Object> cache = new HashMap<>();

    public SessionStore(String sessionId, SharedPreferences sharedPreferences) {
        this.sessionId = sessionId;
        this.preferences = new Preferences(sharedPreferences);
    }

    public String getSessionId() {
        return sessionId;
    }

    /**
     * Holds the session's shared preferences.
     */
    public static final class Preferences {
        public final SharedPreferences sharedPreferences;

        public Preferences(SharedPreferences sharedPreferences) {
            this.sharedPreferences = sharedPreferences;
        }
    }
}
