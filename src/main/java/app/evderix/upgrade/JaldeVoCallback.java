/*
 * Animation callback for the looping reward crate in EvderixPurchaseTab: its start re-enables the
 * buy button that refreshViewContent disabled, and its end stops the layer.
 */
package app.evderix.upgrade;

import animation.AnimationBaseView;

import org.pelrirel.android.v6.animation.AnimationLayerImageView;

public final class JaldeVoCallback implements AnimationBaseView.AnimationCallback {

    public final EvderixPurchaseTab fragment;
    public final AnimationLayerImageView layer;

    public JaldeVoCallback(EvderixPurchaseTab fragment, AnimationLayerImageView layer) {
        this.fragment = fragment;
        this.layer = layer;
    }

    @Override
    public final void onAnimationStart() {
        fragment.buyButton.setEnabled(true);
    }

    @Override
    public final void onAnimationEnd() {
        layer.stopAnimation();
    }

}
