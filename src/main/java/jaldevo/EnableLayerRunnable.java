/*
 * Switches the six chest image views of a ChestOpenAnimator to hardware layers; the chest frame
 * and the animation layer keep their layer type.
 */
package jaldevo;

import android.view.View;

public final class EnableLayerRunnable implements Runnable {

    public final ChestOpenAnimator animator;

    public EnableLayerRunnable(ChestOpenAnimator animator) {
        this.animator = animator;
    }

    @Override
    public void run() {
        animator.topLeftImage.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        animator.topRightImage.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        animator.bottomLeftImage.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        animator.bottomRightImage.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        animator.backImage.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        animator.rewardImage.setLayerType(View.LAYER_TYPE_HARDWARE, null);
    }
}
