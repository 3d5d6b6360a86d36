/*
 * Forwards an animation's end to an optional delegate listener. Then, when refreshAfter is set, it
 * calls onRefreshUi on the TabManager's fragment, so the delegate always runs before that refresh.
 */
package app.wheel;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class RefreshAfterEndListener extends AnimatorListenerAdapter {

	public final boolean refreshAfter;
	public final Animator.AnimatorListener delegate;
	public final WheelOfFortuneFragment.TabManager owner;

	public RefreshAfterEndListener(WheelOfFortuneFragment.TabManager manager, Animator.AnimatorListener delegate, boolean refreshAfter) {
		this.owner = manager;
		this.delegate = delegate;
		this.refreshAfter = refreshAfter;
	}

	@Override
	public final void onAnimationEnd(Animator animation) {
		super.onAnimationEnd(animation);
		if (delegate != null) {
			delegate.onAnimationEnd(animation);
		}
		if (refreshAfter) {
			owner.fragment.onRefreshUi();
		}
	}
}
