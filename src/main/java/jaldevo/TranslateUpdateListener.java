/*
 * Per-frame listener that spreads the four chest corners apart in proportion to the animated value
 * and slides the frame sideways. The four shift amounts are fixed when the listener is built.
 */
package jaldevo;

import android.animation.ValueAnimator;

public final class TranslateUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final float shiftX;
    public final float shiftXAlt;
    public final float shiftY;
    public final float shiftYAlt;
    public final ChestOpenAnimator animator;

    public TranslateUpdateListener(ChestOpenAnimator animator, float shiftX, float shiftXAlt, float shiftY, float shiftYAlt) {
        this.animator = animator;
        this.shiftX = shiftX;
        this.shiftXAlt = shiftXAlt;
        this.shiftY = shiftY;
        this.shiftYAlt = shiftYAlt;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        float val = (float) valueAnimator.getAnimatedValue();
        // The left pair uses shiftX and the right pair shiftXAlt, so the two sides can move
        // different distances.
        animator.topLeftImage.setTranslationX(val * shiftX);
        animator.topRightImage.setTranslationX(val * shiftXAlt);
        animator.bottomLeftImage.setTranslationX(val * shiftX);
        animator.bottomRightImage.setTranslationX(val * shiftXAlt);
        animator.topLeftImage.setTranslationY(val * shiftY);
        animator.topRightImage.setTranslationY(val * shiftY);
        // Bottom corners move opposite to the top ones; for example, with a value of 0.5 and
        // shiftY 40, the tops sit at +20 and the bottoms at -20.
        animator.bottomLeftImage.setTranslationY(-val * shiftY);
        animator.bottomRightImage.setTranslationY(-val * shiftY);
        // Although named as a Y shift, shiftYAlt drives the frame's X translation, in the opposite
        // sign.
        animator.chestFrame.setTranslationX(-val * shiftYAlt);
    }
}
