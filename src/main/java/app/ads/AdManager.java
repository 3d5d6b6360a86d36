package app.ads;

import android.app.Activity;

import java.util.HashMap;

import app.lifecycle.AdProvider;

/**
 * The rewarded-video manager: the ad networks by provider number, the current one, and the screen
 * waiting for a video's outcome. No ad network is built in, so no provider registers and no video is
 * ever available.
 */
public final class AdManager {

    /** The number of the network that serves the next video (also sent with the video stats). */
    public static int currentProvider;

    /** The registered networks by provider number. */
    public static final HashMap<Integer, AdProvider> providers = new HashMap<>();

    /** The reward screen's listener told of the next video's outcome, or null. */
    public static AdCallbacks.AdResultHandler listener;

    /** The wheel screen's handler told of the next video's outcome, or null. */
    public static AdCallbacks.AdResultHandler handler;

    private AdManager() {
    }

    public static void setListener(AdCallbacks.AdResultHandler newListener) {
        listener = newListener;
    }

    public static void registerHandler(AdCallbacks.AdResultHandler newHandler) {
        handler = newHandler;
    }

    /** Tells every registered network that the hosting activity is created. */
    public static void onActivityCreated(Activity activity) {
        for (AdProvider provider : providers.values()) {
            provider.onCreate();
        }
    }

    /**
     * Asks for a video of the current network. The networks load their videos themselves; with none
     * registered there is nothing to load.
     */
    public static void load(Activity activity) {
    }

    /** Tells every registered network that the hosting screen is destroyed. */
    public static void onDestroy(Activity activity) {
        for (AdProvider provider : providers.values()) {
            provider.onDestroy();
        }
    }

    /** The player leaves the reward screen: its listener hears no later outcome. */
    public static void onBack(Activity activity) {
        listener = null;
    }
}
