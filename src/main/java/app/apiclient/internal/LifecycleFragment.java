/*
 * Headless platform Fragment that relays its lifecycle to callbacks held in a
 * LifecycleCallbackRegistry, keyed by string. Start, resume, stop and destroy each store a stage
 * number in the registry before walking the callbacks. Create and save-state calls are handed to
 * the registry itself. Activity results and dump calls are forwarded to each callback in turn.
 */
package app.apiclient.internal;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.Iterator;
import java.util.WeakHashMap;

public final class LifecycleFragment extends Fragment implements LifecycleHost {
    /**
     * WeakHashMap holds its keys weakly, so an entry can vanish once its key is no longer strongly
     * reached elsewhere.
     */
    public static final WeakHashMap fragmentMap = new WeakHashMap<>();
    public final LifecycleCallbackRegistry lifecycleCallbacks = new LifecycleCallbackRegistry();

    @Override // app.apiclient.internal.LifecycleHost
    public final void addCallback(String str, @NonNull LifecycleCallback lifecycleCallback) {
        this.lifecycleCallbacks.addCallback(str, lifecycleCallback);
    }

    @Override // android.app.Fragment
    public final void dump(String str, @Nullable FileDescriptor fileDescriptor, PrintWriter printWriter, @Nullable String[] strArr) {
        super.dump(str, fileDescriptor, printWriter, strArr);
        // The fragment's own dump output comes first, then each callback appends its own section
        // with the same prefix and arguments.
        Iterator<LifecycleCallback> it = this.lifecycleCallbacks.callbacks.values().iterator();
        while (it.hasNext()) {
            it.next().dump(str, fileDescriptor, printWriter, strArr);
        }
    }

    @Override // android.app.Fragment
    public final void onActivityResult(int i, int resultCode, @Nullable Intent intent) {
        // Every callback receives every result, whatever the request code. A callback must check
        // the request code itself to find its own request.
        super.onActivityResult(i, resultCode, intent);
        Iterator<LifecycleCallback> it = this.lifecycleCallbacks.callbacks.values().iterator();
        while (it.hasNext()) {
            it.next().onActivityResult(i, resultCode, intent);
        }
    }

    @Override // android.app.Fragment
    public final void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        this.lifecycleCallbacks.onCreate(bundle);
    }

    @Override // android.app.Fragment
    public final void onDestroy() {
        super.onDestroy();
        LifecycleCallbackRegistry lifecycleCallbackRegistry = this.lifecycleCallbacks;
        // The stage value is stored before the loop, as onStart, onResume and onStop also do, so
        // it is already current while callbacks run.
        lifecycleCallbackRegistry.lifecycleState = 5;
        Iterator<LifecycleCallback> it = lifecycleCallbackRegistry.callbacks.values().iterator();
        while (it.hasNext()) {
            it.next().getClass();
        }
    }

    @Override // android.app.Fragment
    public final void onResume() {
        super.onResume();
        LifecycleCallbackRegistry lifecycleCallbackRegistry = this.lifecycleCallbacks;
        // Set to 3 here, while onStart stores 2 and onStop stores 4.
        lifecycleCallbackRegistry.lifecycleState = 3;
        Iterator<LifecycleCallback> it = lifecycleCallbackRegistry.callbacks.values().iterator();
        while (it.hasNext()) {
            it.next().onResume();
        }
    }

    @Override // android.app.Fragment
    public final void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // The registry writes into the same bundle the platform saves, after the fragment's own
        // state.
        this.lifecycleCallbacks.onSaveInstanceState(bundle);
    }

    @Override // android.app.Fragment
    public final void onStart() {
        super.onStart();
        LifecycleCallbackRegistry lifecycleCallbackRegistry = this.lifecycleCallbacks;
        lifecycleCallbackRegistry.lifecycleState = 2;
        Iterator<LifecycleCallback> it = lifecycleCallbackRegistry.callbacks.values().iterator();
        while (it.hasNext()) {
            it.next().onStart();
        }
    }

    @Override // android.app.Fragment
    public final void onStop() {
        super.onStop();
        LifecycleCallbackRegistry lifecycleCallbackRegistry = this.lifecycleCallbacks;
        lifecycleCallbackRegistry.lifecycleState = 4;
        Iterator<LifecycleCallback> it = lifecycleCallbackRegistry.callbacks.values().iterator();
        while (it.hasNext()) {
            it.next().onStop();
        }
    }

    @Override // app.apiclient.internal.LifecycleHost
    @Nullable
    public final LifecycleCallback getCallback(Class cls, String str) {
        // A missing key gives null, because casting null succeeds. A stored callback of another
        // class makes Class.cast throw ClassCastException.
        return (LifecycleCallback) cls.cast(this.lifecycleCallbacks.callbacks.get(str));
    }

    @Override // app.apiclient.internal.LifecycleHost
    @Nullable
    public final Activity getHostActivity() {
        // Null while the fragment is not attached to an activity.
        return getActivity();
    }
}
