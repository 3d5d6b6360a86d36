/*
 * Applies each frame of the reveal slide: it moves the chest from its captured X back to zero and
 * fades the icon, and also the label when fadeLabel is set.
 */
package app.crafting.dialogs;

import android.animation.ValueAnimator;
import android.view.View;

public final class RevealUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final RelicRevealAnimator owner;
    public final float startX;
    public final boolean fadeLabel;

    public RevealUpdateListener(float startX, RelicRevealAnimator owner, boolean fadeLabel) {
        this.owner = owner;
        this.startX = startX;
        this.fadeLabel = fadeLabel;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        float alpha = (Float) animation.getAnimatedValue();
        RelicRevealAnimator owner = this.owner;
        final View icon = owner.iconView;
        final View chest = owner.chestView;
        final float startX = this.startX;
        // With startX at 120, progress 0.25 gives 90, and progress 1 gives 0.
        chest.setTranslationX(startX - startX * alpha);

        if (fadeLabel) {
            float invAlpha = 1 - alpha;
            icon.setAlpha(invAlpha);
            owner.labelView.setAlpha(invAlpha);
        } else {
            // Without fadeLabel the icon only dims, reaching alpha 0.4 at the end while the label
            // stays as it is.
            icon.setAlpha(1 - alpha * 0.6f);
        }
    }
}
