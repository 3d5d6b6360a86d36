/*
 * Plays the idle loot crate animation in EvderixPurchaseTab once the container's size is known. It
 * sizes the animation to that size and stores the vertical shift for the pending-reward branch to
 * reuse.
 */
package app.evderix.upgrade;

import animation.AnimationFactory.AnimationParams;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.animation.AnimationLayerImageView;
import org.pelrirel.android.v6.util.ViewUtils2.OnSizeReadyCallback;

public final class LootCrateCallback implements OnSizeReadyCallback {

    public final EvderixPurchaseTab fragment;
    public final AnimationLayerImageView layer;

    public LootCrateCallback(EvderixPurchaseTab fragment, AnimationLayerImageView layer) {
        this.fragment = fragment;
        this.layer = layer;
    }

    @Override
    public final void onSizeReady(int width, int height) {
        float progress;
        // A landscape container stores its surplus width: 1080 x 800 gives 280 and an offset of 60
        // - 280 = -220. A square or portrait container keeps the last stored value.
        if (width > height) {
            progress = width - height;
        } else {
            progress = fragment.rewardProgress;
        }
        fragment.rewardProgress = progress;

        AnimationParams params = new AnimationParams(R.raw.loot_crate);
        params.offsetX = 0;
        params.offsetY = 60 - progress;
        params.targetWidth = width;
        params.targetHeight = height;
        params.scaleMode = 1;
        params.smooth = true;
        layer.playAnimation(params, null, 60);
    }

}
