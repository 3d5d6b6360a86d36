package org.pelrirel.android.v6.util;

/**
 * Holders of double values that change over time.
 */
public final class DoubleValues {

	private DoubleValues() {
	}

	/**
	 * An exponential moving average: each new sample moves the average by smoothingFactor of
	 * its distance to the sample. The average stays null until the first sample is set.
	 */
	public static final class DoubleValue {
		public float smoothingFactor;
		public Double average;

		public DoubleValue(double smoothingFactor) {
			this.smoothingFactor = (float) smoothingFactor;
		}
	}
}
