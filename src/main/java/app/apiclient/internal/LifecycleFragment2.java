/*
 * A support Fragment that forwards its lifecycle to a LifecycleCallbackRegistry: each lifecycle
 * method records the new state number in the registry and then calls the matching method on every
 * registered callback, and activity results and dumps are forwarded as well. The recorded state (1
 * create, 2 start, 3 resume, 4 stop, 5 destroy) lets a callback added later be replayed up to the
 * same point.
 */
package app.apiclient.internal;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.Map;
import java.util.WeakHashMap;

public final class LifecycleFragment2 extends Fragment implements ItemDialogDismissListener {
    /**
     * Weak keys, so entries do not keep their keys from being garbage-collected.
     */
    public static final WeakHashMap instances = new WeakHashMap<>();
    public final LifecycleCallbackRegistry manager = new LifecycleCallbackRegistry();

    public LifecycleFragment2() {
    }

    @Override
    public final void addCallback(String str, @NonNull LifecycleCallback lifecycleCallback) {
        // Throws IllegalArgumentException for a tag already in use; after onCreate the new
        // callback is also replayed on the main thread.
        this.manager.addCallback(str, lifecycleCallback);
    }

    @Override
    public final void dump(String str, @Nullable FileDescriptor fileDescriptor, PrintWriter printWriter, @Nullable String[] strArr) {
        super.dump(str, fileDescriptor, printWriter, strArr);
        // The fragment's own dump comes first, then each callback's with the same prefix and
        // arguments.
        for (LifecycleCallback callback : this.manager.callbacks.values()) {
            callback.dump(str, fileDescriptor, printWriter, strArr);
        }
    }

    @Override
    @Nullable
    public final LifecycleCallback getCallback(Class cls, String str) {
        // Returns null for an unknown tag, since casting null succeeds; a callback of another
        // class throws ClassCastException.
        return (LifecycleCallback) cls.cast(this.manager.callbacks.get(str));
    }

    @Override
    public final void onActivityResult(int i, int i2, @Nullable Intent intent) {
        super.onActivityResult(i, i2, intent);
        for (LifecycleCallback callback : this.manager.callbacks.values()) {
            callback.onActivityResult(i, i2, intent);
        }
    }

    @Override
    public final void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        LifecycleCallbackRegistry lifecycleCallbackRegistry = this.manager;
        lifecycleCallbackRegistry.lifecycleState = 1;
        // Kept so callbacks added after this point can still read their saved sub-bundle during
        // replay.
        lifecycleCallbackRegistry.savedBundle = bundle;
        for (Map.Entry entry : lifecycleCallbackRegistry.callbacks.entrySet()) {
            ((LifecycleCallback) entry.getValue()).onCreate(bundle != null ? bundle.getBundle((String) entry.getKey()) : null);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        LifecycleCallbackRegistry lifecycleCallbackRegistry = this.manager;
        // Only the state changes here, no callback is called; as 5 is at least 4, a callback added
        // afterwards is replayed through onStop.
        lifecycleCallbackRegistry.lifecycleState = 5;
    }

    @Override
    public final void onResume() {
        super.onResume();
        LifecycleCallbackRegistry lifecycleCallbackRegistry = this.manager;
        // Nothing lowers the state on pause, so it stays 3 until onStop sets 4.
        lifecycleCallbackRegistry.lifecycleState = 3;
        for (LifecycleCallback callback : lifecycleCallbackRegistry.callbacks.values()) {
            callback.onResume();
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        LifecycleCallbackRegistry lifecycleCallbackRegistry = this.manager;
        // Same per-tag sub-bundle scheme as the registry, so onCreate finds each callback's data
        // under its tag.
        if (bundle != null) {
            for (Map.Entry entry : lifecycleCallbackRegistry.callbacks.entrySet()) {
                Bundle bundle2 = new Bundle();
                ((LifecycleCallback) entry.getValue()).onSaveInstanceState(bundle2);
                bundle.putBundle((String) entry.getKey(), bundle2);
            }
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        LifecycleCallbackRegistry lifecycleCallbackRegistry = this.manager;
        lifecycleCallbackRegistry.lifecycleState = 2;
        for (LifecycleCallback callback : lifecycleCallbackRegistry.callbacks.values()) {
            callback.onStart();
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        LifecycleCallbackRegistry lifecycleCallbackRegistry = this.manager;
        lifecycleCallbackRegistry.lifecycleState = 4;
        for (LifecycleCallback callback : lifecycleCallbackRegistry.callbacks.values()) {
            callback.onStop();
        }
    }
}
