package org.pelrirel.android.v6.animation;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Animates a view's layout size between two sizes by rewriting its layout params on every frame.
 * The view must already have layout params, or applyTransformation throws.
 */
public final class SizeAnimation extends Animation {
	// Init fields
	private double toHeight;
	private double fromWidth;
	private double toWidth;
	private double fromHeight;

	private View view;

	/**
	 * Constructor Initializes local fields and Animation object. 
	 */
	public SizeAnimation(View view, double fromWidth, double fromHeight,
			double toWidth, double toHeight) {
		this.toHeight = toHeight;
		this.toWidth = toWidth;
		this.fromHeight = fromHeight;
		this.fromWidth = fromWidth;

		this.view = view;
		// 500 ms each way, so one grow-and-shrink cycle takes one second. Because the repeat count
		// is infinite, the animation runs until it is cancelled.
		setDuration(500);

		setRepeatCount(Animation.INFINITE);
		// REVERSE - view grows from "from" to "to" size, then
		// shrinks back from "to" to "from" and so on looping repeatedly
		setRepeatMode(Animation.REVERSE);
	}

	/**
	 * Provides the animaton code.
	 */
	@Override
	protected final void applyTransformation(float interpolatedTime,
			Transformation transformation) {
		// Linear blend by elapsed fraction: from 100 to 200 at 0.25 gives 125.
		double height = (toHeight - fromHeight) * interpolatedTime + fromHeight;
		double width = (toWidth - fromWidth) * interpolatedTime + fromWidth;

		ViewGroup.LayoutParams params = view.getLayoutParams();
		// Casting to int truncates, so 125.9 becomes 125 pixels.
		params.height = (int) height;
		params.width = (int) width;
		// Changing the params object alone does not resize the view; this call triggers a new
		// layout pass.
		view.requestLayout();
	}
}
