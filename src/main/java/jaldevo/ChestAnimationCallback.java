/*
 * Flash-animation listener for the chest reward: when the animation ends it stops the layer and
 * fully resets the chest.
 */
package jaldevo;

import app.animation2.FlaView;

public final class ChestAnimationCallback implements FlaView.Listener {

    public final ChestOpenAnimator animator;

    public ChestAnimationCallback(ChestOpenAnimator animator) {
        this.animator = animator;
    }

    @Override
    public void onEnd() {
        // The layer is stopped before reset, which stops it again and clears it.
        animator.animationLayer.stopAnimation();
        animator.reset();
    }

    @Override
    public void onFrame() {
    }
}
