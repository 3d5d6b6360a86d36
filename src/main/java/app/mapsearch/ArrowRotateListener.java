/*
 * Animation listener that, once an animation ends, starts a second animation turning the panel's
 * arrow view. The target angle comes from the expanded flag given at construction.
 */
package app.mapsearch;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class ArrowRotateListener extends AnimatorListenerAdapter {

	public final int expanded;
	public final AllianceHoldingsPresenter panel;

	public ArrowRotateListener(AllianceHoldingsPresenter panel, int expanded) {
		this.panel = panel;
		this.expanded = expanded;
	}

	@Override
	public final void onAnimationEnd(Animator animation) {
		int fromDegrees = 180;
		// Zero gives 180 degrees and any other value gives 0, so the initial 180 only matters as a
		// default.
		if (expanded == 0) {
			fromDegrees = 180;
		}else{
			fromDegrees = 0;
		}
		panel.arrowView.animate().rotation(fromDegrees).start();
	}

}
