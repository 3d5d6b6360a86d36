package crafting;

import android.animation.ValueAnimator;

/**
 * Moves the craft source to the centre as the animation runs from 0 to 1, while the two source
 * relics close in on each other by the animator's offset (mirrored in right-to-left layouts).
 */
public final class CraftMoveUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final float sourceShift;
    public final CraftingAnimator animator;
    public final boolean rtl;

    public CraftMoveUpdateListener(float sourceShift, CraftingAnimator animator, boolean rtl) {
        this.sourceShift = sourceShift;
        this.animator = animator;
        this.rtl = rtl;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        float fraction = (float) animation.getAnimatedValue();
        animator.craftSource.setTranslationX(sourceShift * fraction);
        float closeIn = animator.offset * fraction * (rtl ? -1 : 1);
        animator.relicOneContainer.setTranslationX(closeIn);
        animator.relicTwoContainer.setTranslationX(-closeIn);
    }
}
