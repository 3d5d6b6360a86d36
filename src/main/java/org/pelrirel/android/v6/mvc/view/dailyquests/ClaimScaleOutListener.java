/*
 * Chains the end of the ad-claim sequence onto an earlier animation. First playIcon shrinks to
 * nothing. Then adCheckedIcon is shown at zero scale and grows to full size. 400 ms after that,
 * the fragment's callback is asked to claim in ad mode. Each stage starts from the end listener of
 * the one before, so the order is fixed.
 */
package org.pelrirel.android.v6.mvc.view.dailyquests;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.Handler;
import android.view.View;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.OvershootInterpolator;

import org.pelrirel.android.v6.util.AnimationsUtil;

final class ClaimScaleOutListener extends AnimatorListenerAdapter {

    final WheelClaimFragment fragment;

    ClaimScaleOutListener(WheelClaimFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // AnticipateInterpolator pulls the icon slightly outward before it collapses to scale 0
        // over AnimationsUtil.shortDuration.
        fragment.playIcon.animate()
                .scaleX(0.0f).scaleY(0.0f)
                .setDuration(AnimationsUtil.shortDuration)
                .setInterpolator(new AnticipateInterpolator())
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        // The scale is zeroed before the view becomes visible, so the checked icon
                        // does not flash at full size before it grows.
                        fragment.adCheckedIcon.setScaleX(0f);
                        fragment.adCheckedIcon.setScaleY(0f);
                        fragment.adCheckedIcon.setVisibility(View.VISIBLE);
                        fragment.adCheckedIcon.animate()
                                .scaleX(1f).scaleY(1f)
                                .setInterpolator(new OvershootInterpolator())
                                .setDuration(AnimationsUtil.shortDuration)
                                .setListener(new AnimatorListenerAdapter() {
                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        super.onAnimationEnd(animation);
                                        // new Handler() binds to the looper of the thread running
                                        // this animator callback. The 400 ms pause keeps the
                                        // checked icon on screen before claim(true) runs.
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                fragment.callback.claim(true);
                                            }
                                        }, 400);
                                    }
                                });
                    }
                });
    }
}
