/*
 * When an item animation finishes, marks the animator as ended, then flips the chest if a crafting
 * entity is set; otherwise it shakes the chest sideways.
 */
package app.crafting.dialogs;

import android.animation.Animator;
import android.view.View;

import org.pelrirel.android.v6.util.SimpleAnimatorListener;

public final class ItemAnimationEndListener extends SimpleAnimatorListener {
    public final RelicRevealAnimator owner;

    public ItemAnimationEndListener(RelicRevealAnimator owner) {
        this.owner = owner;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        RelicRevealAnimator owner = this.owner;
        owner.animationEnded = true;
        if (owner.entity != null) {
            owner.flipChest();
        } else {
            View chestView = owner.chestView;
            // The shake distance is a twentieth of the chest width, so a 400-pixel-wide chest
            // moves by 20 pixels.
            RelicRevealAnimator.shakeView(chestView, 300L, chestView.getWidth() / 20.0F);
        }
    }
}
