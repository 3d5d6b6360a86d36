/*
 * Keeps tagged lifecycle callbacks and the last lifecycle state reached, so callbacks registered
 * later are brought up to date, and each callback's saved state is kept in its own sub-bundle
 * under its tag.
 */
package app.apiclient.internal;

import android.os.Bundle;
import android.os.Looper;

import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;

import java.util.Collections;
import java.util.Map;

public final class LifecycleCallbackRegistry {
    /**
     * Tags are unique keys; the synchronized wrapper guards single map operations across threads.
     */
    public final Map<String, LifecycleCallback> callbacks = Collections.synchronizedMap(new ArrayMap<>());
    public int lifecycleState = 0;
    @Nullable
    public Bundle savedBundle;

    public final void addCallback(String str, LifecycleCallback lifecycleCallback) {
        if (this.callbacks.containsKey(str)) {
            // Capacity adds 59, the exact length of the two fixed text pieces, to the tag length.
            StringBuilder sb = new StringBuilder(str.length() + 59);
            sb.append("LifecycleCallback with tag ");
            sb.append(str);
            sb.append(" already added to this fragment.");
            throw new IllegalArgumentException(sb.toString());
        }
        this.callbacks.put(str, lifecycleCallback);
        if (this.lifecycleState > 0) {
            // Replay the lifecycle states already passed on the main thread
            Looper mainLooper = Looper.getMainLooper();
            // This maps to data, the callback to target and the tag to arg, as DeferredTask kind 0
            // reads them.
            new com.google.android.gms.internal.common.f(mainLooper).post(new DeferredTask(this, lifecycleCallback, 0, str));
        }
    }

    public final void onCreate(@Nullable Bundle bundle) {
        this.lifecycleState = 1;
        this.savedBundle = bundle;
        // A null bundle gives every callback null; otherwise each gets the sub-bundle under its
        // tag, or null when none was saved.
        for (Map.Entry entry : this.callbacks.entrySet()) {
            ((LifecycleCallback) entry.getValue()).onCreate(bundle != null ? bundle.getBundle((String) entry.getKey()) : null);
        }
    }

    public final void onSaveInstanceState(Bundle bundle) {
        // A null target bundle skips saving; otherwise each callback writes into a fresh bundle
        // stored under its tag, which onCreate reads back.
        if (bundle != null) {
            for (Map.Entry entry : this.callbacks.entrySet()) {
                Bundle bundle2 = new Bundle();
                ((LifecycleCallback) entry.getValue()).onSaveInstanceState(bundle2);
                bundle.putBundle((String) entry.getKey(), bundle2);
            }
        }
    }
}
