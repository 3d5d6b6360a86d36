/*
 * Switches the owner's container, its three cards, the details view, the icon and the label to
 * hardware layers, so that their alpha, translation and rotation changes can be drawn from cached
 * offscreen buffers.
 */
package app.crafting.dialogs;

import android.view.View;

public final class LayerResetRunnable implements Runnable {
    public final RelicRevealAnimator owner;

    public LayerResetRunnable(RelicRevealAnimator owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        RelicRevealAnimator owner = this.owner;
        // Every one of these view fields must already be assigned, because a null field throws
        // here.
        owner.container.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        owner.cardLeft.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        owner.cardRight.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        owner.detailsView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        owner.cardCenter.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        owner.iconView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        owner.labelView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
    }
}
