/*
 * Holds a nullable boxed double beside a primitive double.
 */
package org.pelrirel.android.v6.util;

public final class NumberHolder {
    public Double boxedValue;
    public double  value;
}
