/*
 * Plays the last stage of the ad multiplier reveal once the amount animation ends. Three steps are
 * chained through nested animator listeners, so each one starts only when the previous one
 * finishes. First the play icon shrinks away, then the check icon pops in. After a short pause the
 * claim listener is told the claim finished with the prize revealed.
 */
package app.dailyquests2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.Handler;
import android.view.View;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.OvershootInterpolator;

public final class ClaimRevealListener extends AnimatorListenerAdapter {
    public final WheelClaimFragment fragment;

    public ClaimRevealListener(WheelClaimFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // Scaling to 0 over 300 ms with an anticipate interpolator makes the play icon pull back
        // slightly before it vanishes.
        fragment.playIcon.animate()
                .scaleX(0)
                .scaleY(0)
                .setDuration(300)
                .setInterpolator(new AnticipateInterpolator())
                .setListener(
                        new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                                // The check icon is set to scale 0 before it is made visible, so
                                // it never flashes at full size. The overshoot interpolator then
                                // grows it just past 1 before settling back.
                                fragment.checkIcon.setScaleX(0);
                                fragment.checkIcon.setScaleY(0);
                                fragment.checkIcon.setVisibility(View.VISIBLE);
                                fragment.checkIcon.animate()
                                        .scaleX(1)
                                        .scaleY(1)
                                        .setInterpolator(new OvershootInterpolator())
                                        .setDuration(300)
                                        .setListener(
                                                new AnimatorListenerAdapter() {
                                                    @Override
                                                    public void onAnimationEnd(Animator animation) {
                                                        super.onAnimationEnd(animation);
                                                        // The 400 ms delay leaves the check mark on screen
                                                        // before the listener takes over. The total time
                                                        // after this listener fires is about 300 + 300 + 400
                                                        // = 1000 ms.
                                                        new Handler().postDelayed(
                                                                new Runnable() {
                                                                    @Override
                                                                    public void run() {
                                                                        // The listener is read through the fragment's weak
                                                                        // reference at run time. If it has been collected by
                                                                        // then, the finish call is skipped.
                                                                        final WheelClaimFragment.WheelClaimListener listener = fragment.getListener();
                                                                        if (listener != null) {
                                                                            listener.onClaimFinished(true);
                                                                        }
                                                                    }
                                                                }
                                                                , 400
                                                        );
                                                    }
                                                }
                                        );
                            }
                        }
                );
    }
}
