/*
 * Update listener that copies the progress animator's current value into the percent label as text
 * such as "42 %", making the label visible on every frame.
 */
package org.pelrirel.android.v6.mvc.view.fyber;

import android.animation.ValueAnimator;
import android.view.View;

final class PercentsUpdateListener implements ValueAnimator.AnimatorUpdateListener {

	final FyberView fyberView;

	PercentsUpdateListener(FyberView fyberView) {
		this.fyberView = fyberView;
	}

	@Override
	public final void onAnimationUpdate(ValueAnimator valueAnimator) {
		fyberView.percentsView.setVisibility(View.VISIBLE);
		CharSequence percentsSlice = fyberView.percentsView.getText();
		String newPercentsSlice = valueAnimator.getAnimatedValue() + " %";
		// The text is only set when it differs, so repeated frames with the same value leave the
		// label untouched.
		if (!percentsSlice.equals(newPercentsSlice)) {
			fyberView.percentsView.setText(valueAnimator.getAnimatedValue() + " %");
		}
	}
}
