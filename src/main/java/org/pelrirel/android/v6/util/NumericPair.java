/*
 * Pairs a nullable boxed Double with a primitive double.
 */
package org.pelrirel.android.v6.util;

public final class NumericPair {
	public Double value;
	public double primitiveValue;
}
