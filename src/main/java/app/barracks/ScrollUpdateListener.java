package app.barracks;

import android.animation.ValueAnimator;

import androidx.core.widget.NestedScrollView;

/**
 * Scrolls the trainings screen to each value of a scroll animation.
 */
public final class ScrollUpdateListener implements ValueAnimator.AnimatorUpdateListener {
	public final NestedScrollView scrollView;

	public ScrollUpdateListener(NestedScrollView scrollView) {
		this.scrollView = scrollView;
	}

	@Override
	public final void onAnimationUpdate(ValueAnimator animation) {
		scrollView.scrollTo(0, (Integer) animation.getAnimatedValue());
	}
}
