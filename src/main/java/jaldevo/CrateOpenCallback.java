/*
 * Loot-crate animation listener: every frame re-enables the owner's purchase button, and when the
 * animation ends the layer is stopped.
 */
package jaldevo;

import app.animation2.FlaView;

import org.pelrirel.android.v6.animation.AnimationLayerImageView;

public final class CrateOpenCallback implements FlaView.Listener {
    public final EvderixPurchaseFragment owner;
    public final AnimationLayerImageView animationLayer;

    public CrateOpenCallback(EvderixPurchaseFragment owner, AnimationLayerImageView animationLayer) {
        this.owner = owner;
        this.animationLayer = animationLayer;
    }

    @Override
    public void onEnd() {
        animationLayer.stopAnimation();
    }

    @Override
    public void onFrame() {
        // Runs on each frame, so the button is re-enabled again even if something disables it
        // mid-animation.
        owner.purchaseButton.setEnabled(true);
    }
}
