/*
 * Animation frame listener that writes each animated integer into a LinearLayout left margin, then
 * requests layout of the fragment's chatGroup so the new margin is applied on that frame.
 */
package app.login;

import android.animation.ValueAnimator;
import android.widget.LinearLayout;

public final class LeftMarginAnimator implements ValueAnimator.AnimatorUpdateListener {
	public final BaseVillageFragment fragment;
	public final LinearLayout.LayoutParams layoutParams;

	public LeftMarginAnimator(BaseVillageFragment baseVillageFragment, LinearLayout.LayoutParams layoutParams) {
		this.fragment = baseVillageFragment;
		this.layoutParams = layoutParams;
	}

	@Override
	public final void onAnimationUpdate(ValueAnimator valueAnimator) {
		this.layoutParams.leftMargin = ((Integer) valueAnimator.getAnimatedValue()).intValue();
		this.fragment.chatGroup.requestLayout();
	}
}
