/*
 * Plays as a copy of another AnimationDrawable that ends a reveal after one full pass. The
 * constructor copies every frame, its duration and the one-shot flag from the source.
 * selectDrawable then tells an attached PendingReveal when the last frame is shown. On the next
 * return to frame 0 it hides the reveal's image view, detaches the controller, stops playback and
 * calls the listener's onAnimationEnd.
 */
package app.drawable;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.view.animation.Animation;

import app.wheel.PendingReveal;

public final class FrameAnimationDrawable extends AnimationDrawable {

    public PendingReveal controller;

    public FrameAnimationDrawable(AnimationDrawable animationDrawable) {
        for (int i = 0; i < animationDrawable.getNumberOfFrames(); i++) {
            addFrame(animationDrawable.getFrame(i), animationDrawable.getDuration(i));
        }
        setOneShot(animationDrawable.isOneShot());
    }

    @Override
    public final boolean selectDrawable(int index) {
        boolean selectDrawable = super.selectDrawable(index);

        PendingReveal pendingReveal = controller;
        if (pendingReveal != null) {
            FrameAnimationDrawable drawable = pendingReveal.drawable;
            // With 5 frames, showing index 4 marks the pass finished. Only a later wrap to index 0
            // ends the reveal, so the frame 0 shown at the start is ignored.
            if (index == drawable.getNumberOfFrames() - 1) {
                pendingReveal.finished = true;
            } else if (pendingReveal.finished && index == 0) {
                pendingReveal.imageView.setVisibility(View.GONE);
                // The controller is cleared before stopping, so later frame selections skip this
                // block and the hiding and the listener call happen once per attached controller.
                drawable.controller = null;
                drawable.stop();

                Animation.AnimationListener listener = pendingReveal.listener;
                if (listener != null) {
                    listener.onAnimationEnd(null);
                }
            }
        }

        return selectDrawable;
    }
}
