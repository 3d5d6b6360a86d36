/*
 * When the progress animation ends, launches the video. For platform id 4 it releases the map tile
 * cache and opens UnityAdsMediatorActivity for result 777; otherwise it asks AdsManager to show
 * ads.
 */
package org.pelrirel.android.v6.mvc.view.fyber;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Intent;

import org.pelrirel.android.v6.ads.AdsManager;
import org.pelrirel.android.v6.activity.UnityAdsMediatorActivity;
import org.pelrirel.android.v6.util.MapTileCacheProvider;

final class RewardAnimationListener extends AnimatorListenerAdapter {
	
	final FyberView fyberView;

	RewardAnimationListener(FyberView fyberView) {
		this.fyberView = fyberView;
	}

	@Override
	public final void onAnimationEnd(Animator animator) {
		Activity activity = fyberView.getActivity();
		// Without an attached activity nothing is launched and rewardHandled stays set, so no
		// result can be claimed.
		if (activity != null) {
			if (AdsManager.getActivePlatformId() == 4) {
				MapTileCacheProvider.releaseMapTileCache();
				Intent intent = new Intent(activity, UnityAdsMediatorActivity.class);
				String viewInitializer = FyberView.class.getCanonicalName();
				intent.putExtra("view_initializer", viewInitializer);
				fyberView.startActivityForResult(intent, 777);
			} else {
				AdsManager.showAds(activity);
			}
			// Clearing the flag lets the callback claim this video's first result.
			fyberView.adCallback.rewardHandled = false;
		}
	}
}
