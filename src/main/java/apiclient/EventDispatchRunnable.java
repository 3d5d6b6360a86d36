/*
 * Runs one of two jobs, chosen by kind, which each constructor fixes. Kind 0 brings a
 * LifecycleCallback up to its LifecycleRegistry's state number by calling the lifecycle methods in
 * order, using the saved sub-bundle keyed by eventName. Any other kind reads listener a from the
 * dispatcher and, if it is set, treats it as a HelpshiftFragment, updating stored preferences
 * according to eventName. All fields are final and set only in the constructors.
 */
package apiclient;

import android.os.Bundle;

import app.help.view.HelpshiftFragment;

import org.pelrirel.android.v6.util.PreferenceHelper;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public final class EventDispatchRunnable implements Runnable {
    public final String eventName;
    public final Object owner;
    public final int kind;
    public final Object target;

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                // Bring a newly added callback up to the registry's current lifecycle state.
                LifecycleRegistry lifecycleRegistry = (LifecycleRegistry) this.target;
                LifecycleCallback lifecycleCallback = (LifecycleCallback) this.owner;
                // The checks are cumulative: with state 3 the callback gets onCreate, onStart and
                // onResume but not onStop, while state 0 calls nothing.
                if (lifecycleRegistry.state > 0) {
                    Bundle bundle = lifecycleRegistry.savedState;
                    // If the registry has no saved state, onCreate receives null.
                    lifecycleCallback.onCreate(bundle != null ? bundle.getBundle(this.eventName) : null);
                }
                if (lifecycleRegistry.state >= 2) {
                    lifecycleCallback.onStart();
                }
                if (lifecycleRegistry.state >= 3) {
                    lifecycleCallback.onResume();
                }
                if (lifecycleRegistry.state >= 4) {
                    lifecycleCallback.onStop();
                }
                if (lifecycleRegistry.state >= 5) {
                    // At state 5 or above only getClass is called, so no lifecycle method beyond
                    // onStop is invoked.
                    lifecycleCallback.getClass();
                }
                return;
            // Every kind other than 0 ends up here, not only kind 1.
            default:
                h8.h_2 listener = ((m8.h_2) this.target).a;
                if (listener != null) {
                    // The cast throws ClassCastException if the listener is any other type.
                    HelpshiftFragment fragment = (HelpshiftFragment) listener;
                    switch (this.eventName) {
                        case "messageAdd":
                            PreferenceHelper.putBoolean("helpshift_conversation_start", true);
                            break;
                        case "receivedUnreadMessageCount":
                            // Unboxing throws NullPointerException if the data map has no "count"
                            // entry or maps it to null.
                            PreferenceHelper.putInt("helpshift_unread_message_count",
                                    (Integer) ((Map) this.owner).get("count"));
                            // A hidden fragment is not refreshed and relies on the stored count.
                            if (fragment.isVisible()) {
                                fragment.updateUnreadCount();
                            }
                            break;
                        case "conversationResolved":
                            PreferenceHelper.putBoolean("helpshift_conversation_start", false);
                            // A resolved conversation clears the start flag and the
                            // SDK-initialized flag before h8.c.c(null) is called.
                            com.badlogic.gdx.backends.android.SupportSdkHelpers.supportSdkInitialized = false;
                            h8.c.c(null);
                            break;
                        // Other event names are ignored.
                        default:
                            break;
                    }
                }
                return;
        }
    }

    public EventDispatchRunnable(LifecycleRegistry lifecycleRegistry, LifecycleCallback lifecycleCallback, String str) {
        this.kind = 0;
        this.owner = lifecycleCallback;
        this.eventName = str;
        // A null registry fails here, at construction, instead of later when run() casts and reads
        // it.
        Objects.requireNonNull(lifecycleRegistry);
        this.target = lifecycleRegistry;
    }

    public EventDispatchRunnable(m8.h_2 dispatcher, String str, HashMap data) {
        this.kind = 1;
        this.target = dispatcher;
        this.eventName = str;
        this.owner = data;
    }
}
