/*
 * Plays the closing sequence after the ad multiplier count-up. First the play icon shrinks to zero
 * with an anticipate curve. Next the ad-checked icon grows from zero with an overshoot. Then, 400
 * ms later, the fragment's listener gets onClaimFinished(true).
 */
package app.wheel;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.Handler;
import android.view.View;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.OvershootInterpolator;

public final class ClaimAnimationListener extends AnimatorListenerAdapter {

    public final WheelClaimFragment fragment;

    public ClaimAnimationListener(WheelClaimFragment wheelClaimFragment) {
        this.fragment = wheelClaimFragment;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        // Each stage is started from the previous stage's end callback, so shrink, grow and notify
        // always run in that order.
        fragment.fyberPlayIcon.animate().scaleX(0.0f).scaleY(0.0f).setDuration(300).setInterpolator(new AnticipateInterpolator()).setListener(new AnimatorListenerAdapter() {
            @Override
            public final void onAnimationEnd(Animator animator) {
                super.onAnimationEnd(animator);
                // Scale is set to zero before the icon becomes visible, so it grows from nothing
                // instead of flashing at full size.
                fragment.adCheckedIcon.setScaleX(0.0f);
                fragment.adCheckedIcon.setScaleY(0.0f);
                fragment.adCheckedIcon.setVisibility(View.VISIBLE);
                fragment.adCheckedIcon.animate().scaleX(1.0f).scaleY(1.0f).setInterpolator(new OvershootInterpolator()).setDuration(300).setListener(new AnimatorListenerAdapter() {
                    @Override
                    public final void onAnimationEnd(Animator animator) {
                        super.onAnimationEnd(animator);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public final void run() {
                                // The listener is held weakly; if it is gone by the end of the 400
                                // ms wait, nothing is reported.
                                WheelClaimFragment.WheelListener wheelListener = fragment.getListener();
                                if (wheelListener != null) {
                                    wheelListener.onClaimFinished(true);
                                }
                            }
                        }, 400);
                    }
                });
            }
        });
    }
}
