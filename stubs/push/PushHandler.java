/*
 * Stand-in for the Helpshift SDK's unread-count/push handler (the shrunk build's push package; the SDK
 * is not served by the registry). The stand-in SDK is never installed, so nothing creates one.
 */
package push;

import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Tracks the unread-count requests per user and the settings they read.
 */
public class PushHandler {
    /** Users whose unread-count request is in progress. */
    public final Map<String, AtomicBoolean> pendingCalls = new HashMap<>();
    public final Storage storage = new Storage();
    public final Config config = new Config();
    public final Executors executors = new Executors();

    /** Hands the last fetched count to the listeners; nothing is cached without the SDK. */
    public void returnCachedCount() {
    }

    /** The SDK's storage: its preferences file. */
    public static class Storage {
        public final Preferences preferences = new Preferences();
    }

    public static class Preferences {
        public SharedPreferences sharedPreferences;
    }

    /** The SDK's remote configuration. */
    public static class Config {
        /** Whether the app is in an active support session (faster polling). */
        public boolean isActive() {
            return false;
        }

        /** The configured value of key, or defaultValue when none is configured. */
        public Object getValue(Object defaultValue, String key) {
            return defaultValue;
        }
    }

    public static class Executors {
        public final Executor background = java.util.concurrent.Executors.newSingleThreadExecutor();
    }
}
