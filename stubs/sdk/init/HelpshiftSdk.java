/*
 * Stand-in for the Helpshift SDK's entry point (the shrunk build's sdk.init package; the SDK is not served by
 * the registry). It keeps the listener and the extras and opens the support screen, which reaches no service.
 */
package sdk.init;

import android.app.Activity;
import android.content.Intent;

import com.helpshift.activities.HSMainActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Starts the support SDK and opens its screen.
 */
public final class HelpshiftSdk {
    /** The listener given to initialize, or null. */
    public static HelpshiftListener listener;
    /** The extras of the last launch (configuration such as "enableContactUs"). */
    public static final Map<String, Object> extras = new HashMap<>();

    private HelpshiftSdk() {
    }

    /** Keeps the listener for the SDK's events. */
    public static void initialize(HelpshiftListener helpshiftListener) {
        listener = helpshiftListener;
    }

    /** Replaces the kept extras with the given ones (none when null). */
    public static void applyExtras(HashMap newExtras) {
        extras.clear();
        if (newExtras != null) {
            extras.putAll(newExtras);
        }
    }

    /** Opens the support screen in web chat mode. */
    public static void show(Activity activity) {
        Intent intent = new Intent(activity, HSMainActivity.class);
        intent.putExtra("SERVICE_MODE", "WEBCHAT_SERVICE_FLAG");
        intent.putExtra("source", "api");
        activity.startActivity(intent);
    }
}
