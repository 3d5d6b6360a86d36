package org.pelrirel.android.v6.mvc.view.village;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.animation.AccelerateInterpolator;

/**
 * Ends the swap of a widget panel: once the next widget has grown, it shrinks back to its normal size.
 */
final class WidgetSwapAnimatorListener extends AnimatorListenerAdapter {

	final VillageFragment.WidgetPanels panels;
	final VillageFragment.WidgetPanels.WidgetHolder holder;

	WidgetSwapAnimatorListener(VillageFragment.WidgetPanels panels, VillageFragment.WidgetPanels.WidgetHolder holder) {
		this.panels = panels;
		this.holder = holder;
	}

	@Override
	public final void onAnimationEnd(Animator animation) {
		super.onAnimationEnd(animation);
		// The listener is cleared, because the view's animator keeps it for later animations.
		holder.image.animate().setInterpolator(new AccelerateInterpolator()).setDuration(250L).setListener(null)
				.scaleX(1.0F).scaleY(1.0F);
	}
}
