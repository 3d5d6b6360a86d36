/*
 * Per-frame animation listener that moves the sliding panel horizontally. It writes each animated
 * value into the left margin of layout params shared with that panel, then asks for a new layout.
 */
package app.mapsearch;

import android.animation.ValueAnimator;
import android.widget.LinearLayout;

public final class MarginAnimatorUpdateListener implements
		ValueAnimator.AnimatorUpdateListener {

	public final LinearLayout.LayoutParams margins;
	public final AllianceHoldingsPresenter panel;

	public MarginAnimatorUpdateListener(AllianceHoldingsPresenter panel, LinearLayout.LayoutParams margins) {
		this.panel = panel;
		this.margins = margins;
	}

	@Override
	public final void onAnimationUpdate(ValueAnimator arg0) {
		// The animator must produce Integer values, as from ValueAnimator.ofInt; float values
		// would make this cast fail.
		int value = (Integer) arg0.getAnimatedValue();
		margins.leftMargin = value;
		// Changing the params field alone is not drawn until a layout pass is requested.
		panel.slidingPanel.requestLayout();
	}

}
