/*
 * Disposes the layout's current animation and builds its replacement from the parameters. It
 * applies an optional start frame and the caller's callback, then starts the animation and
 * notifies the layout's listener.
 */
package org.pelrirel.android.v6.animation;

import animation.Animation2;
import animation.AnimationBaseView.AnimationCallback;
import animation.AnimationFactory.AnimationParams;

public final class ReplaceAnimationTask implements Runnable {
    public final AnimationLayerFrameLayout layout;
    public final AnimationParams params;
    public final int frame;
    public final AnimationCallback listener;

    public ReplaceAnimationTask(AnimationLayerFrameLayout layout, AnimationParams params, int frame, AnimationCallback listener) {
        this.layout = layout;
        this.params = params;
        this.frame = frame;
        this.listener = listener;
    }

    @Override
    public final void run() {
        if (layout.currentAnimation != null) {
    		layout.currentAnimation.dispose();
    		// Nulling the field before building ensures that a failed build leaves no disposed
    		// animation as current.
    		layout.currentAnimation = null;
    	}
    	layout.currentAnimation = (Animation2) params.buildFor(layout);
    	// A frame of -1 or lower keeps the animation's default start frame.
    	if (frame >= 0) {
    		layout.currentAnimation.setStartFrame(frame);
    	}
    	layout.currentAnimation.callback = listener;
        layout.currentAnimation.start(0);
		if (layout.animationListener != null) {
			layout.animationListener.onAnimation(layout.currentAnimation);
		}
    }
}
