/*
 * Launches the rewarded ad when the fyber progress bar finishes filling. If the fragment still has
 * an activity, the current ad provider is either started through the mediator activity for a
 * result or shown directly. The ad handler's in-progress flag is then cleared so the next ad
 * result can be processed.
 */
package app.dailyquests2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;

import androidx.activity.ComponentActivity;

import app.ads.AdManager;
import app.lifecycle.AdProvider;
import org.pelrirel.android.v6.activity.UnityAdsMediatorActivity;

public final class FyberProgressListener extends AnimatorListenerAdapter {

    public final WheelClaimFragment fragment;

    public FyberProgressListener(WheelClaimFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);

        final ComponentActivity activity = fragment.getActivity();
        if (activity != null) {
            final int providerIndex = AdManager.currentProvider;
            // provider 4 is shown through the mediator activity
            if (providerIndex == 4) {
                com.google.gson.internal.j_2.c();
                final Intent intent = new Intent(fragment.getActivity(), UnityAdsMediatorActivity.class);
                intent.putExtra("view_initializer", SpinListener.class.getCanonicalName());
                // Request code 777 is the one that onAdResult in WheelClaimFragment accepts.
                activity.startActivityForResult(intent, 777);
            } else {
                fragment.getActivity();
                AdProvider adNetworkWrapper = (AdProvider) AdManager.providers.get(AdManager.currentProvider);
                adNetworkWrapper.show();
            }
            // Clearing adInProgress lets tryBeginAd return true once for the coming result. When
            // the activity is gone, the flag is left as it was.
            fragment.adHandler.adInProgress = false;
        }
    }
}
