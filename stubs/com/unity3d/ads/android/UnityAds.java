/*
 * Stand-in for the Unity Ads SDK's com.unity3d.ads.android.UnityAds (not served by the registry). Ads
 * stand-in: no ad is ever available; a fetch fails at once (on the main thread) and show() shows nothing.
 */
package com.unity3d.ads.android;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Video ads that are never available.
 */
public final class UnityAds {
    private static Activity activity;
    private static String gameId;
    private static IUnityAdsListener listener;

    private UnityAds() {
    }

    /** Keeps the game id and listener; the fetch that follows fails: no ads. */
    public static synchronized void init(Activity currentActivity, String id, IUnityAdsListener adsListener) {
        activity = currentActivity;
        gameId = id;
        listener = adsListener;
        final IUnityAdsListener target = adsListener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (target != null) {
                    target.onFetchFailed();
                }
            }
        });
    }

    public static synchronized void changeActivity(Activity currentActivity) {
        activity = currentActivity;
    }

    /** No ad is available. */
    public static boolean canShow() {
        return false;
    }

    /** Shows nothing, since no ad is available; false. */
    public static boolean show() {
        return false;
    }

    public static synchronized String getGameId() {
        return gameId;
    }
}
