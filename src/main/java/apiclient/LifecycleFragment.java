/*
 * A platform Fragment that hosts named LifecycleCallbacks in a LifecycleRegistry and forwards its
 * own lifecycle to them. Each lifecycle method first calls the superclass, then records a state
 * number in the registry: 2 on start, 3 on resume, 4 on stop, 5 on destroy. It then calls the
 * matching method on every callback. The recorded number is what lets callbacks added later be
 * replayed up to the current state, and activity results and dump output are also passed to every
 * callback.
 */
package apiclient;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.Collection;
import java.util.WeakHashMap;

public final class LifecycleFragment extends Fragment implements LifecycleHolder {
    /**
     * Static, so shared across all fragments. As a WeakHashMap, it does not keep its keys
     * reachable.
     */
    public static final WeakHashMap instances = new WeakHashMap<>();
    public final LifecycleRegistry registry = new LifecycleRegistry();

    @Override
    @Nullable
    public final LifecycleCallback getCallback(Class callbackClass, String key) {
        return (LifecycleCallback) callbackClass.cast(this.registry.callbacks.get(key));
    }

    @Override
    public final void addCallback(String key, @NonNull LifecycleCallback lifecycleCallback) {
        this.registry.addCallback(key, lifecycleCallback);
    }

    @Override
    @Nullable
    public final Activity getHostActivity() {
        return getActivity();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, @Nullable Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Every callback receives every result, whatever the request code, so each must ignore
        // codes it did not start.
        for (LifecycleCallback lifecycleCallback : (Collection<LifecycleCallback>) this.registry.callbacks.values()) {
            lifecycleCallback.onActivityResult(requestCode, resultCode, intent);
        }
    }

    @Override
    public final void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        this.registry.onCreate(bundle);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        LifecycleRegistry lifecycleRegistry = this.registry;
        // The state becomes 5, but callbacks only have getClass called, so no destroy method runs
        // on them.
        lifecycleRegistry.state = 5;
        for (LifecycleCallback lifecycleCallback : (Collection<LifecycleCallback>) lifecycleRegistry.callbacks.values()) {
            lifecycleCallback.getClass();
        }
    }

    @Override
    public final void dump(String str, @Nullable FileDescriptor fd, PrintWriter writer, @Nullable String[] args) {
        super.dump(str, fd, writer, args);
        for (LifecycleCallback lifecycleCallback : (Collection<LifecycleCallback>) this.registry.callbacks.values()) {
            lifecycleCallback.dump(str, fd, writer, args);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        LifecycleRegistry lifecycleRegistry = this.registry;
        // The state is recorded before the loop, so the registry already reads 3 while the
        // callbacks' onResume runs.
        lifecycleRegistry.state = 3;
        for (LifecycleCallback lifecycleCallback : (Collection<LifecycleCallback>) lifecycleRegistry.callbacks.values()) {
            lifecycleCallback.onResume();
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The superclass writes its state first, and the registry then adds its own entries to the
        // same bundle.
        this.registry.onSaveInstanceState(outState);
    }

    @Override
    public final void onStart() {
        super.onStart();
        LifecycleRegistry lifecycleRegistry = this.registry;
        // Same order as onResume: the registry reads 2 before any callback's onStart runs.
        lifecycleRegistry.state = 2;
        for (LifecycleCallback lifecycleCallback : (Collection<LifecycleCallback>) lifecycleRegistry.callbacks.values()) {
            lifecycleCallback.onStart();
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        LifecycleRegistry lifecycleRegistry = this.registry;
        // The registry reads 4 before the callbacks' onStop runs.
        lifecycleRegistry.state = 4;
        for (LifecycleCallback lifecycleCallback : (Collection<LifecycleCallback>) lifecycleRegistry.callbacks.values()) {
            lifecycleCallback.onStop();
        }
    }
}
