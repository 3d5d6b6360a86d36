/*
 * Moves one margin of a view to each value a ValueAnimator produces, writing into the params
 * object it was given and calling requestLayout so the change shows.
 */
package app.login;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

public final class MarginAnimator implements ValueAnimator.AnimatorUpdateListener {
	public final boolean left;
	public final ViewGroup.MarginLayoutParams layoutParams;
	public final View view;

	public MarginAnimator(boolean left, ViewGroup.MarginLayoutParams marginLayoutParams, View view) {
		this.left = left;
		this.layoutParams = marginLayoutParams;
		this.view = view;
	}

	@Override
	public final void onAnimationUpdate(ValueAnimator valueAnimator) {
		if (this.left) {
			this.layoutParams.leftMargin = ((Integer) valueAnimator.getAnimatedValue()).intValue();
		} else {
			this.layoutParams.rightMargin = ((Integer) valueAnimator.getAnimatedValue()).intValue();
		}
		// Without requestLayout the new margin would not be applied to the view.
		this.view.requestLayout();
	}
}
