package org.pelrirel.android.v6.util;

import android.view.animation.Animation;

/**
 * View animation listener whose callbacks do nothing, for listeners that need only some of them.
 */
public abstract class AnimationListenerAdapter implements Animation.AnimationListener {

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
