/*
 * Forwards activity lifecycle events to every AdProvider registered in a shared static map keyed
 * by activity class. Each method walks the whole map and invokes the matching callback on every
 * provider, without using its own argument. As a result, a provider receives events raised for any
 * activity, not only its own.
 */
package app.lifecycle;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import java.util.HashMap;
import java.util.Map;

import org.pelrirel.android.v6.config.ReleaseConfigurations;

public final class LifecycleDispatcher {

    /**
     * Shared across the whole process. A HashMap has no defined iteration order, so providers are
     * called in no fixed order, and each activity class key holds at most one provider.
     */
    public static final HashMap<Class<? extends Activity>, AdProvider> listeners = new HashMap<>();

    static {
        int buildType = ReleaseConfigurations.buildType;
        ReleaseConfigurations.Store.GOOGLE_PLAY.equals(ReleaseConfigurations.Store.GAME_OF_EMPERORS);
    }

    public static void pauseAll(FragmentActivity fragmentActivity) {
        for (Map.Entry<Class<? extends Activity>, AdProvider> next : listeners.entrySet()) {
            next.getValue().onPause();
        }
    }

    public static void resumeAll(FragmentActivity fragmentActivity) {
        for (Map.Entry<Class<? extends Activity>, AdProvider> next : listeners.entrySet()) {
            next.getValue().onResume();
        }
    }

    public static void stopAll(FragmentActivity activity) {
        for (Map.Entry<Class<? extends Activity>, AdProvider> next : listeners.entrySet()) {
            next.getValue().onStop();
        }
    }

    public static void destroyAll(Activity activity) {
        for (Map.Entry<Class<? extends Activity>, AdProvider> next : listeners.entrySet()) {
            next.getValue().onDestroy();
        }
    }

    public static void detachAll(Lifecycle lifecycle) {
        for (Map.Entry<Class<? extends Activity>, AdProvider> next : listeners.entrySet()) {
            next.getValue().onDetach();
        }
    }
}
