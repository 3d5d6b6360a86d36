/*
 * Launches the ad once the ad button's progress fill ends. It does so only if the claim fragment
 * still has an activity. It starts the ad activity for a result with request code 777, passes the
 * WheelOfFortuneFragment class name under view_initializer, and clears the fragment's
 * pending-result flag.
 */
package app.wheel;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;

import androidx.activity.ComponentActivity;

import com.google.android.gms.internal.play_billing.SharedBitmapPool;

import java.util.HashMap;

import org.pelrirel.android.v6.activity.UnityAdsMediatorActivity;

import app.lifecycle.LifecycleDispatcher;

public final class AdResultListener extends AnimatorListenerAdapter {

    public final WheelClaimFragment fragment;

    public AdResultListener(WheelClaimFragment wheelClaimFragment) {
        this.fragment = wheelClaimFragment;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        ComponentActivity act = fragment.getActivity();
        if (act != null) {
            HashMap listeners = LifecycleDispatcher.listeners;
            SharedBitmapPool.clear();
            Intent intent = new Intent(fragment.getActivity(), UnityAdsMediatorActivity.class);
            intent.putExtra("view_initializer", WheelOfFortuneFragment.class.getCanonicalName());
            // 777 is the only request code that WheelClaimFragment.handleActivityResult acts on.
            act.startActivityForResult(intent, 777);
            // With completed false, the next result handler that reads it sets it back to true and
            // acts, so only one result is applied.
            fragment.adState.completed = false;
        }
    }
}
