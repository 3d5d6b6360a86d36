/*
 * Disposes the layout's current animation and builds a new one with AnimationFactory from the
 * parameters and a FLA entity. It starts the new animation with 0, the same value the non-FLA
 * tasks pass, and notifies the layout's listener.
 */
package org.pelrirel.android.v6.animation;

import animation.Animation2;
import animation.AnimationBaseView.AnimationCallback;
import animation.AnimationFactory;
import animation.AnimationFactory.AnimationParams;

import org.pelrirel.android.v6.animation.flashanimation.FLAAnimationEntity;

public final class FlaStartAnimationTask implements Runnable {
    public final AnimationLayerFrameLayout layout;
    public final AnimationParams params;
    public final int frame;
    public final AnimationCallback listener;
    public final FLAAnimationEntity entity;

    public FlaStartAnimationTask(AnimationLayerFrameLayout layout, AnimationParams params, FLAAnimationEntity entity, AnimationCallback listener) {
        this.layout = layout;
        this.params = params;
        this.entity = entity;
        // No constructor takes a frame, so it is fixed at -1 and run() never calls setStartFrame.
        this.frame = -1;
        this.listener = listener;
    }

    @Override
    public final void run() {
        if (layout.currentAnimation != null) {
    		layout.currentAnimation.dispose();
    		layout.currentAnimation = null;
    	}
        // As in the delayed FLA task, this changes the shared params object itself.
        params.renderMode = 2;
    	layout.currentAnimation = (Animation2) AnimationFactory.create(params, layout, entity);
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
