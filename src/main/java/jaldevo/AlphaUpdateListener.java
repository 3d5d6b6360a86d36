/*
 * Per-frame listener that copies a ValueAnimator's float value into the alpha of the four corner
 * images and the back image of a ChestOpenAnimator; the reward image and chest frame keep their
 * alpha.
 */
package jaldevo;

import android.animation.ValueAnimator;

public final class AlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final ChestOpenAnimator animator;

    public AlphaUpdateListener(ChestOpenAnimator animator) {
        this.animator = animator;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The animator must be built with ofFloat, or this cast fails.
        float val = (float) valueAnimator.getAnimatedValue();
        animator.topLeftImage.setAlpha(val);
        animator.topRightImage.setAlpha(val);
        animator.bottomLeftImage.setAlpha(val);
        animator.bottomRightImage.setAlpha(val);
        animator.backImage.setAlpha(val);
    }
}
