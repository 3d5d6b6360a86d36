/*
 * Finishes the chest reward animation started by revealReward: when it ends, the layer is stopped
 * and resetCards clears the cards. Its start does nothing.
 */
package app.evderix.upgrade;

import animation.AnimationBaseView;

public final class RevealCallback implements AnimationBaseView.AnimationCallback {

    public final EvderixRevealAnimator host;

    public RevealCallback(EvderixRevealAnimator host) {
        this.host = host;
    }

    @Override
    public final void onAnimationStart() {
    }

    @Override
    public final void onAnimationEnd() {
        EvderixRevealAnimator ga = host;
        ga.animationLayer.stopAnimation();
        ga.resetCards();
    }

}
