/*
 * When a view Animation ends, waits 100 ms on the fragment's root view and then repositions
 * firstOverlay and secondOverlay, passing the stored listener on to positionOverlays.
 */
package org.pelrirel.android.v6.mvc.view.dailyquests;

import android.view.animation.Animation;

import org.pelrirel.android.v6.util.AnimationListenerAdapter;

final class DelayedRelayoutListener extends AnimationListenerAdapter {

    final WheelOfFortuneFragment fragment;
    final Animation.AnimationListener listener;

    DelayedRelayoutListener(WheelOfFortuneFragment fragment, Animation.AnimationListener listener) {
        this.fragment = fragment;
        this.listener = listener;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Posting through rootView runs the relayout as a separate message after the delay, not
        // inside the animation-end callback.
        fragment.rootView.postDelayed(
                new Runnable() {
                    @Override
                    public void run() {
                        fragment.positionOverlays(fragment.firstOverlay, fragment.secondOverlay, listener);
                    }
                }, 100);
    }
}
