/*
 * Replaces the layout's current player with one built from the given options and parsed animation.
 * It then attaches the listener, seeks to 0 and passes the new player to the layout's listener.
 */
package org.pelrirel.android.v6.animation;

import org.pelrirel.android.v6.animation.flashanimation.FLAAnimationEntity;

import app.animation2.FlaAnimationPlayer;
import app.animation2.FlaView;
import app.animation2.FlashViewFactory;

public final class PlayFlashAnimationRunnable implements Runnable {

	public final AnimationLayerFrameLayout layout;
	public final FlashViewFactory.Options factory;
	public final FLAAnimationEntity entity;
	public final FlaView.Listener listener;

	public PlayFlashAnimationRunnable(AnimationLayerFrameLayout layout,
			final FlashViewFactory.Options factory, final FLAAnimationEntity entity,
			final FlaView.Listener listener) {
		this.layout = layout;
		this.factory = factory;
		this.entity = entity;
		this.listener = listener;
	}

	@Override
	public final void run() {
		// The old player is disposed before the field is reassigned, so the layout keeps a single
		// current player and onDraw never paints a released one.
		if (layout.currentAnimation != null) {
			layout.currentAnimation.dispose();
			layout.currentAnimation = null;
		}

		factory.renderMode = 2;
		layout.currentAnimation = (FlaAnimationPlayer) FlashViewFactory.create(factory,
				layout, entity);
		layout.currentAnimation.listener = listener;
		layout.currentAnimation.seek(0);
		if (layout.onAnimationListener != null) {
			layout.onAnimationListener.onAnimationReady(layout.currentAnimation);
		}
	}
}
