package org.pelrirel.android.v6.animation.flashanimation;

/** Collection of utilities for performing various value interpolations. */
public final class FlaInterpolation {

	/**
	 * Performs a linear interpolation between two values.
	 *
	 * @param initialValue
	 *            the value in the starting position.
	 * @param endValue
	 *            value in the ending position.
	 * @param t
	 *            ratio of interpolation, in the interval [0.0f, 1.0f].
	 * @return the interpolated value.
	 */
	public static float lerp(float initialValue, float endValue, float t) {
		// t = 0 gives initialValue and t = 1 gives endValue; lerp(10, 20, 0.25f) = 12.5. t is not
		// clamped, so values outside [0, 1] extrapolate.
		float value = initialValue + (t * (endValue - initialValue));
		return value;
	}
}
