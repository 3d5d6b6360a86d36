/*
 * Handles each frame of a slide: it spreads the side and centre cards apart and shifts the chest
 * and container in proportion to animation progress.
 */
package app.crafting.dialogs;

import android.animation.ValueAnimator;
import android.view.View;

public final class SlideUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final RelicRevealAnimator owner;
    public final boolean mirrored;
    public final float scale;

    public SlideUpdateListener(float scale, RelicRevealAnimator owner, boolean mirrored) {
        this.owner = owner;
        this.mirrored = mirrored;
        this.scale = scale;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        float alpha = (Float) animation.getAnimatedValue();
        RelicRevealAnimator owner = this.owner;
        int offset = owner.cardOffset;
        View center = owner.cardCenter;
        View left = owner.cardLeft;
        View right = owner.cardRight;
        // Both offsets equal progress times cardOffset, so a cardOffset of 40 at progress 0.5
        // gives 20.
        float yOffset, xOffset = yOffset = alpha * offset;
        // mirrored swaps the horizontal direction, so the side cards go left and the centre card
        // goes right.
        if (mirrored) {
            float inverse = -xOffset;
            right.setTranslationX(inverse);
            left.setTranslationX(inverse);
            center.setTranslationX(xOffset);
        } else {
            right.setTranslationX(xOffset);
            left.setTranslationX(xOffset);
            center.setTranslationX(-xOffset);
        }
        // The vertical spread ignores mirrored: the right card always moves down and the left card
        // up.
        right.setTranslationY(yOffset);
        left.setTranslationY(-yOffset);
        // The chest moves left by up to chestOffset and the container by up to scale, both linear
        // in progress.
        owner.chestView.setTranslationX(-owner.chestOffset * alpha);
        owner.container.setTranslationX(scale * alpha);
    }
}
