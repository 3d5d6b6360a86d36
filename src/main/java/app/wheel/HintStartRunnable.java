/*
 * Replays the spin hint once, 350 ms after HintAnimationListener sees the first play end. It
 * checks shouldShowHint again, rewinds the right arrow's frame animation to frame 0, attaches a
 * PendingReveal and starts it. Where WheelHintRunnable passes a HintAnimationListener as the
 * follow-up listener, this runnable passes null.
 */
package app.wheel;

import android.view.View;
import android.widget.ImageView;

import app.drawable.FrameAnimationDrawable;

public final class HintStartRunnable implements Runnable {

    public final HintAnimationListener listener;

    public HintStartRunnable(HintAnimationListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        WheelHintRunnable hintRunnable = listener.hintRunnable;
        if (hintRunnable.shouldShowHint()) {
            WheelOfFortuneFragment fragment = hintRunnable.fragment;
            ImageView hintArrow = fragment.arrowRight;
            FrameAnimationDrawable hintAnimation = fragment.arrowRightDrawable;
            DelayedRevealListener revealListener = new DelayedRevealListener(fragment, null);
            hintAnimation.stop();
            hintAnimation.selectDrawable(0);
            hintAnimation.controller = new PendingReveal(hintAnimation, hintArrow, revealListener);
            hintArrow.setVisibility(View.VISIBLE);
            hintAnimation.start();
        }
    }
}
