/*
 * Replays the left-arrow frame animation after the watched view animation ends. It waits 100 ms on
 * the owner's child layout, stops the arrow drawable and resets it to frame 0. Then it installs a
 * PendingReveal built from the drawable, the arrow view and the given listener as the drawable's
 * controller, shows the arrow and starts the drawable again.
 */
package app.wheel;

import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

import app.drawable.FrameAnimationDrawable;

import org.pelrirel.android.v6.util.AnimationListenerAdapter;

public final class DelayedRevealListener extends AnimationListenerAdapter {

    public final WheelOfFortuneFragment owner;
    public final Animation.AnimationListener listener;

    public DelayedRevealListener(WheelOfFortuneFragment wheelOfFortuneFragment, Animation.AnimationListener animationListener) {
        this.owner = wheelOfFortuneFragment;
        this.listener = animationListener;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        this.owner.childLayout.postDelayed(new Runnable() {
            @Override
            public final void run() {
                final ImageView arrowLeft = DelayedRevealListener.this.owner.arrowLeft;
                final FrameAnimationDrawable arrowLeftDrawable = DelayedRevealListener.this.owner.arrowLeftDrawable;
                // Stopping and selecting frame 0 first makes the run begin from the first frame
                // rather than where a previous run left off.
                arrowLeftDrawable.stop();
                arrowLeftDrawable.selectDrawable(0);
                // The controller is set before start(), so it is already in place for the new run.
                arrowLeftDrawable.controller = new PendingReveal(arrowLeftDrawable, arrowLeft, listener);
                arrowLeft.setVisibility(View.VISIBLE);
                arrowLeftDrawable.start();
            }
        }, 100L);
    }
}
