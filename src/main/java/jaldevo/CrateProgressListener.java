/*
 * Starts the looping crate animation once the layer's size is known, placing it vertically by an
 * offset shared with the owning fragment.
 */
package jaldevo;

import app.animation2.FlashViewFactory;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.animation.AnimationLayerImageView;
import org.pelrirel.android.v6.util.ViewUtils2;

public final class CrateProgressListener implements ViewUtils2.OnSizeReadyCallback {

    public final EvderixPurchaseFragment owner;
    public final AnimationLayerImageView animationLayer;

    public CrateProgressListener(EvderixPurchaseFragment owner, AnimationLayerImageView animationLayer) {
        this.owner = owner;
        this.animationLayer = animationLayer;
    }

    @Override
    public void onSizeReady(int width, int height) {
        float offset;
        // Only a layout wider than tall computes a new offset; a square or taller layout reuses
        // the fragment's last value.
        if (width > height) {
            offset = width - height;
        } else {
            offset = owner.offset;
        }
        // Written back so a later square or portrait size keeps the last landscape offset.
        owner.offset = offset;
        FlashViewFactory.Options options = new FlashViewFactory.Options(R.raw.loot_crate);
        options.pivotX = 0F;
        // For example, 500 x 300 gives an offset of 200 and a pivotY of -140.
        options.pivotY = 60F - offset;
        options.targetWidth = width;
        options.targetHeight = height;
        options.fillMode = 1;
        options.loop = true;
        animationLayer.startAnimation(options, null, 60);
    }
}
