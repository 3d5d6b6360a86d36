/*
 * Runs when the claim screen's ad progress bar finishes filling. If the fragment is still
 * attached, it either launches UnityAdsMediatorActivity for a result or asks AdsManager to show
 * ads, depending on the active platform id. It then clears the ad listener's pending flag.
 */
package org.pelrirel.android.v6.mvc.view.dailyquests;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;

import org.pelrirel.android.v6.ads.AdsManager;
import org.pelrirel.android.v6.activity.UnityAdsMediatorActivity;
import org.pelrirel.android.v6.util.MapTileCacheProvider;

final class FyberProgressEndListener extends AnimatorListenerAdapter {

    final WheelClaimFragment fragment;

    FyberProgressEndListener(WheelClaimFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // getActivity() is null once the fragment is detached; in that case nothing is launched
        // and pending is left unchanged.
        if (fragment.getActivity() != null) {
            int activeId = AdsManager.getActivePlatformId();
            // platform 4 is shown through the Unity Ads mediator activity
            if (activeId == 4) {
                MapTileCacheProvider.releaseMapTileCache();
                Intent intent = new Intent(fragment.getActivity(),
                        UnityAdsMediatorActivity.class);
                // Request code 777 is the only one onActivityResult accepts. The map tile cache is
                // released just before this activity starts.
                fragment.startActivityForResult(intent,
                        777);
            } else {
                AdsManager.showAds(fragment.getActivity());
            }
            // Setting pending to false arms consumePending, so the next provider status or error
            // callback is handled exactly once.
            fragment.adListener.pending = false;
        }
    }
}
