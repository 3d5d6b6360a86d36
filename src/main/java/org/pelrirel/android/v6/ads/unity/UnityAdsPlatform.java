/*
 * Adapts the Unity Ads SDK to AdsPlatform, turning its callbacks into listener notifications.
 * initialize starts the SDK once, choosing a game id from the release store, and after a fetch has
 * finished it instead reports readiness from whether an ad can show now.
 */
package org.pelrirel.android.v6.ads.unity;

import android.app.Activity;

import com.unity3d.ads.android.IUnityAdsListener;
import com.unity3d.ads.android.UnityAds;

import org.pelrirel.android.v6.ads.AdsPlatformBase;
import org.pelrirel.android.v6.config.ReleaseConfigurations;

public final class UnityAdsPlatform extends AdsPlatformBase {
	/**
	 * Set by either fetch callback, success or failure, so later initialize calls skip
	 * UnityAds.init.
	 */
	boolean fetchFinished;

	IUnityAdsListener adsListener = new IUnityAdsListener() {
		@Override
		public final void onHide() {
			notifyProviderStatusChanged("4");
		}

		@Override
		public final void onShow() {
		}

		@Override
		public final void onVideoStarted() {
			notifyProviderDisabled("4");
		}

		@Override
		public final void onVideoCompleted(String itemKey, boolean skipped) {
			notifyProviderEnabled("4");
		}

		@Override
		public final void onFetchCompleted() {
			fetchFinished = true;
			notifyReady();
		}

		@Override
		public final void onFetchFailed() {
			fetchFinished = true;
			notifyFailed();
		}
	};

	@Override
	public final void setActivity(Activity activity) {
		UnityAds.changeActivity(activity);
	}

	@Override
	public final void initialize(Activity activity) {
		// A null activity does nothing, not even a notification.
		if (activity != null) {
			if (!fetchFinished) {
				if (ReleaseConfigurations.store
						.equals(ReleaseConfigurations.Store.JOY_GAME)) {
					UnityAds.init(activity, "UNITY_GAME_ID_JOY_GAME", adsListener);
				} else if (ReleaseConfigurations.store
						.equals(ReleaseConfigurations.Store.KINGDOMS)) {
					UnityAds.init(activity, "UNITY_GAME_ID_KINGDOMS", adsListener);
				} else {
					UnityAds.init(activity, "UNITY_GAME_ID_DEFAULT", adsListener);
				}
			} else {
				if (UnityAds.canShow()) {
					notifyReady();
				} else {
					notifyFailed();
				}
			}
		}
	}

	@Override
	public final void show() {
		// Does nothing when no ad is ready, and the listener is not told.
		if (UnityAds.canShow()) {
			UnityAds.show();
		}
	}
}
