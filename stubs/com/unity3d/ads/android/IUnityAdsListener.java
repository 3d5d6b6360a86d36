/*
 * Stand-in for the Unity Ads SDK's com.unity3d.ads.android.IUnityAdsListener (not served by the registry).
 */
package com.unity3d.ads.android;

/** Told of the ad's life: fetch, show, video and hide. */
public interface IUnityAdsListener {
    void onHide();

    void onShow();

    void onVideoStarted();

    void onVideoCompleted(String itemKey, boolean skipped);

    void onFetchCompleted();

    void onFetchFailed();
}
