/*
 * Bridges the end of the chest reward clip to the reveal: when playback finishes, the clip on the
 * layer is stopped and the relic reveal starts at once with no delay.
 */
package app.crafting.dialogs;

import app.animation2.FlaView;

public final class ChestAnimationCallback implements FlaView.Listener {
    public final RelicRevealAnimator owner;

    public ChestAnimationCallback(RelicRevealAnimator owner) {
        this.owner = owner;
    }

    @Override
    public final void onFrame() {
        /* empty */
    }

    @Override
    public final void onEnd() {
        RelicRevealAnimator owner = this.owner;
        owner.animationLayer.stopAnimation();
        owner.reveal(true, 0L);
    }
}
