/*
 * When an animation ends, unhooks this listener from it so a reused animation no longer calls it,
 * then tells the hiding helper's listener it finished.
 */
package org.pelrirel.android.v6.mvc.view;

import android.view.animation.Animation;

import org.pelrirel.android.v6.util.AnimationListenerAdapter;

public final class AnimationEndListener extends AnimationListenerAdapter {
	public final UIHidingHelper.Listener callback;

	public AnimationEndListener(UIHidingHelper.Listener callback) {
		this.callback = callback;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		if (animation != null) {
			animation.setAnimationListener(null);
		}
		callback.onFinished();
	}
}
