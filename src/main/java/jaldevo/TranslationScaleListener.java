/*
 * Per-frame listener used by reset. It scales the current translation of the chest frame and the
 * four corners by the animated value, so any offset left over from TranslateUpdateListener decays
 * to zero.
 */
package jaldevo;

import android.animation.ValueAnimator;

public final class TranslationScaleListener implements ValueAnimator.AnimatorUpdateListener {

    public final ChestOpenAnimator animator;

    public TranslationScaleListener(ChestOpenAnimator animator) {
        this.animator = animator;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        float val = (float) valueAnimator.getAnimatedValue();
        // Reading the current value each frame makes the decay compound, not linear; it reaches
        // exactly zero only because the last value is 0.
        animator.chestFrame.setTranslationX(animator.chestFrame.getTranslationX() * val);
        animator.topLeftImage.setTranslationX(animator.topLeftImage.getTranslationX() * val);
        animator.topRightImage.setTranslationX(animator.topRightImage.getTranslationX() * val);
        animator.bottomLeftImage.setTranslationX(animator.bottomLeftImage.getTranslationX() * val);
        animator.bottomRightImage.setTranslationX(animator.bottomRightImage.getTranslationX() * val);
        // The back image is not touched here, because resetView has already zeroed its
        // translation.
        animator.topLeftImage.setTranslationY(animator.topLeftImage.getTranslationY() * val);
        animator.topRightImage.setTranslationY(animator.topRightImage.getTranslationY() * val);
        animator.bottomLeftImage.setTranslationY(animator.bottomLeftImage.getTranslationY() * val);
        animator.bottomRightImage.setTranslationY(animator.bottomRightImage.getTranslationY() * val);
    }
}
