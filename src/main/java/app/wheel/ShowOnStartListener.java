/*
 * Makes the given view VISIBLE when the animation it listens to starts, so the view appears
 * together with that animation.
 */
package app.wheel;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public final class ShowOnStartListener extends AnimatorListenerAdapter {

	public final View view;

	public ShowOnStartListener(View view) {
		this.view = view;
	}

	@Override
	public final void onAnimationStart(Animator animation) {
		super.onAnimationStart(animation);
		view.setVisibility(View.VISIBLE);
	}
}
