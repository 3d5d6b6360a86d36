/*
 * Builds an animation from the stored parameters for a layout, adds it to the layout's list,
 * starts it and then tells the layout's listener.
 */
package org.pelrirel.android.v6.animation;

import java.util.ArrayList;

import animation.Animation2;
import animation.AnimationBaseView.AnimationCallback;
import animation.AnimationFactory.AnimationParams;

public final class AddAnimationTask implements Runnable {
    public final AnimationLayerFrameLayout layout;
    public final AnimationParams params;
    /**
     * A negative frame keeps the built animation's own start frame; zero or more overrides it.
     */
    public final int frame;
    public final AnimationCallback listener;

    public AddAnimationTask(AnimationLayerFrameLayout layout, AnimationParams params, int frame) {
        this.layout = layout;
        this.params = params;
        this.frame = frame;
        this.listener = null;
    }

    @Override
    public final void run() {
    	// The list is created on first use, so a layout that has never had an animation may still
    	// hold null.
    	if (layout.animations == null) {
    		layout.animations = new ArrayList<Animation2>();
    	}
    	// The cast throws ClassCastException if buildFor returns anything other than an
    	// Animation2.
    	Animation2 animation = (Animation2) params.buildFor(layout);
    	if (frame >= 0) {
    		animation.setStartFrame(frame);
    	}
    	animation.callback = listener;
        layout.animations.add(animation);
        animation.start(0);
		// The listener receives the animation just added.
		if (layout.animationListener != null) {
			layout.animationListener.onAnimation(animation);
		}
    }
}
