/*
 * When an animation ends, turns the fragment's chatArrowToggle to 180 degrees if direction is 0,
 * and back to 0 degrees for any other value.
 */
package app.login;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class RotationEndListener extends AnimatorListenerAdapter {
	public final BaseVillageFragment fragment;
	public final int direction;

	public RotationEndListener(BaseVillageFragment baseVillageFragment, int direction) {
		this.fragment = baseVillageFragment;
		this.direction = direction;
	}

	@Override
	public final void onAnimationEnd(Animator animator) {
		int i = 0;
		if (this.direction == 0) {
			i = 180;
		}
		this.fragment.chatArrowToggle.animate().rotation((float) i).start();
	}
}
