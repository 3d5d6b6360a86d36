/*
 * Swaps the layout's current player for a new one built from the options, with an optional start
 * frame. It then attaches the listener, seeks to 0 and reports the new player through the layout's
 * listener.
 */
package org.pelrirel.android.v6.animation;

import app.animation2.FlaAnimationPlayer;
import app.animation2.FlaView;
import app.animation2.FlashViewFactory;

public final class SetAnimationRunnable implements Runnable {

    public final AnimationLayerFrameLayout layout;
    public final FlashViewFactory.Options factory;
    public final int frameIndex;
    public final FlaView.Listener listener;

    public SetAnimationRunnable(AnimationLayerFrameLayout layout, final FlashViewFactory.Options factory, int frameIndex, final FlaView.Listener listener) {
        this.layout = layout;
        this.factory = factory;
        this.frameIndex = frameIndex;
        this.listener = listener;
    }

    @Override
    public final void run() {
        if (layout.currentAnimation != null) {
            layout.currentAnimation.dispose();
            layout.currentAnimation = null;
        }

        layout.currentAnimation = (FlaAnimationPlayer) factory.createFor(layout);
        // A negative frameIndex skips setStartFrame; for example, -1 builds the player with no
        // start frame set.
        if (frameIndex >= 0) {
            layout.currentAnimation.setStartFrame(frameIndex);
        }
        // The listener is set before seek so it is attached when the player is positioned.
        layout.currentAnimation.listener = listener;
        layout.currentAnimation.seek(0);

        if (layout.onAnimationListener != null) {
            layout.onAnimationListener.onAnimationReady(layout.currentAnimation);
        }
    }
}
