/*
 * Logs each incoming analytics message when verbose logging is enabled, then forwards a named
 * event and its params bundle to one of two handler fields.
 */
package app.crashlytics;

import android.os.Bundle;
import android.util.Log;

import androidx.annotation.Nullable;

import java.util.Locale;

public final class AnalyticsMessageReceiver implements r5.a_2.a_3 {
    public d6.b_2 crashHandler;
    public d6.b_2 fallbackHandler;

    @Override
    public final void a(int i, @Nullable Bundle bundle) {
        Locale locale = Locale.US;
        String str = "Analytics listener received message. ID: " + i + ", Extras: " + bundle;
        // Level 2 is Log.VERBOSE.
        if (Log.isLoggable("FirebaseCrashlytics", 2)) {
            Log.v("FirebaseCrashlytics", str, null);
        }
        // A null bundle or a missing "name" ends the call without dispatching anything.
        String string = bundle != null ? bundle.getString("name") : null;
        if (string != null) {
            Bundle bundle2 = bundle.getBundle("params");
            // An empty bundle stands in for missing params, so the handler never receives null.
            if (bundle2 == null) {
                bundle2 = new Bundle();
            }
            // Events with origin "clx" go to the first handler, all others to the second.
            d6.b_2 eventDispatcher = "clx".equals(bundle2.getString("_o")) ? this.crashHandler : this.fallbackHandler;
            // A handler that was never set silently drops the event.
            if (eventDispatcher != null) {
                eventDispatcher.a(bundle2, string);
            }
        }
    }
}
