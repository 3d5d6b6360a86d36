/*
 * Mutable 2D point with float coordinates, compared by exact bit pattern.
 */
package org.pelrirel.android.v6.util.geometry;

public final class Point2 {
	public float x;
	public float y;

	public Point2(float x, float y) {
		this.x = x;
		this.y = y;
	}

	@Override
	public final String toString() {
		return "(" + x + "|" + y + ")";
	}
	
	@Override
	public final int hashCode() {
		final int prime = 31;
		int result = 1;
		long temp;
		// Each float is widened to double and its bits are folded as Double.hashCode does, which
		// keeps it consistent with equals.
		temp = Double.doubleToLongBits(x);
		result = prime * result + (int) (temp ^ (temp >>> 32));
		temp = Double.doubleToLongBits(y);
		result = prime * result + (int) (temp ^ (temp >>> 32));
		return result;
	}

	@Override
	public final boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		Point2 other = (Point2) obj;
		// Comparing bits makes NaN equal to NaN but 0.0 unequal to -0.0, unlike ==.
		if (Double.doubleToLongBits(x) != Double.doubleToLongBits(other.x)) {
			return false;
		}
		if (Double.doubleToLongBits(y) != Double.doubleToLongBits(other.y)) {
			return false;
		}
		return true;
	}
	
}
