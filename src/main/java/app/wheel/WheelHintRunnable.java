/*
 * Periodic spin hint. Each run checks shouldShowHint and, if it holds, plays the right arrow's
 * frame animation from frame 0 with a HintAnimationListener chained for a second play. The
 * runnable reposts itself every 10 seconds whether or not the hint showed, until the fragment's
 * onDestroyView clears the handler.
 */
package app.wheel;

import android.view.View;
import android.widget.ImageView;

import app.drawable.FrameAnimationDrawable;

public final class WheelHintRunnable implements Runnable {

    public final WheelOfFortuneFragment fragment;

    public WheelHintRunnable(WheelOfFortuneFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The hint needs loaded data, at least one spin left, no open claim screen and a wheel that is
     * not turning.
     */
    public final boolean shouldShowHint() {
        return fragment.model != null &&
                fragment.model.getSpinsLeft() > 0 &&
                !fragment.claimShown &&
                !fragment.wheel.wheel.spinning;
    }

    @Override
    public final void run() {
        boolean visible = shouldShowHint();
        if (visible) {
            HintAnimationListener listener = new HintAnimationListener(this);
            ImageView arrow = fragment.arrowRight;
            FrameAnimationDrawable hintAnimation = fragment.arrowRightDrawable;
            DelayedRevealListener animatorListener = new DelayedRevealListener(fragment, listener);
            hintAnimation.stop();
            hintAnimation.selectDrawable(0);
            hintAnimation.controller = new PendingReveal(hintAnimation, arrow, animatorListener);
            arrow.setVisibility(View.VISIBLE);
            hintAnimation.start();
        }
        fragment.handler.postDelayed(this, 10000L);
    }

}
