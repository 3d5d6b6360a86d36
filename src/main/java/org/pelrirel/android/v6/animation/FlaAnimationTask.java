/*
 * Replaces the layout's current animation with one that AnimationFactory builds from the
 * parameters and a FLA entity. It sets a start delay and an end delay, starts the animation and
 * notifies the layout's listener.
 */
package org.pelrirel.android.v6.animation;

import animation.Animation2;
import animation.AnimationBaseView.AnimationCallback;
import animation.AnimationFactory;
import animation.AnimationFactory.AnimationParams;

import org.pelrirel.android.v6.animation.flashanimation.FLAAnimationEntity;

import app.ui3.FlaAnimationCallback;

public final class FlaAnimationTask implements Runnable {
    public final AnimationLayerFrameLayout layout;
    public final AnimationParams params;
    public final int frame;
    public final AnimationCallback listener;
    public final FLAAnimationEntity entity;
	public final int startDelay;
	public final int endDelay;

    /**
     * The FlaAnimationCallback is stored as the wider AnimationCallback type and later becomes the
     * animation's callback.
     */
    public FlaAnimationTask(AnimationLayerFrameLayout layout, AnimationParams params, FLAAnimationEntity entity,int frame, FlaAnimationCallback listener, int startDelay, int endDelay) {
        this.layout = layout;
        this.params = params;
        this.entity = entity;
        this.frame = frame;
        this.listener = listener;
        this.startDelay = startDelay;
        this.endDelay = endDelay;
    }

    @Override
    public final void run() {
        if (layout.currentAnimation != null) {
    		layout.currentAnimation.dispose();
    		// Clearing the field right after dispose means that if creating the next animation
    		// throws, the layout holds null rather than a disposed animation.
    		layout.currentAnimation = null;
    	}
        // This writes to the caller's params object, which keeps render mode 2 after the task
        // runs.
        params.renderMode = 2;
    	layout.currentAnimation = (Animation2) AnimationFactory.create(params, layout, entity);
    	if (frame >= 0) {
    		layout.currentAnimation.setStartFrame(frame);
    	}
    	layout.currentAnimation.callback = listener;
    	// The start delay goes to the controller before start is called, while endDelay is passed
    	// to start itself.
    	layout.currentAnimation.controller.setStartDelay(startDelay);
        layout.currentAnimation.start(endDelay);
		if (layout.animationListener != null) {
			layout.animationListener.onAnimation(layout.currentAnimation);
		}
    }
}
