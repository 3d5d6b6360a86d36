/*
 * Sets the fragment's points label to full opacity when the progress animator starts;
 * onChildLayoutReady leaves it at alpha 0 until then.
 */
package app.wheel;

import android.animation.Animator;

import android.animation.AnimatorListenerAdapter;

public final class ShowProgressOnStartListener
		extends AnimatorListenerAdapter {

	public final DailyQuestsPrizesFragment owner;

	public ShowProgressOnStartListener(
			DailyQuestsPrizesFragment fragment) {
		owner = fragment;
	}

	@Override
	public final void onAnimationStart(
			Animator animator) {
		owner.progressText.setAlpha(1.0F);
	}
}
