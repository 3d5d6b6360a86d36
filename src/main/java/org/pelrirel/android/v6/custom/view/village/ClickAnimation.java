/*
 * Records where and when a click landed, and eases a 0 to 1 progress value so the click effect
 * slows toward its end.
 */
package org.pelrirel.android.v6.custom.view.village;

import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

public final class ClickAnimation {
	float x, y;
	long startTime;
	private Interpolator interpolator;

	public ClickAnimation(float x, float y, long startTime) {
		this.x = x;
		this.y = y;
		this.startTime = startTime;
		this.interpolator = new DecelerateInterpolator();
	}

	/**
	 * Maps linear progress onto a decelerating curve.
	 */
	public final float interpolate(float progress) {
		return interpolator.getInterpolation(progress);
	}
}
