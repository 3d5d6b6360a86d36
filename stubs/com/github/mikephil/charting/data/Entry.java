/*
 * Stand-in for MPAndroidChart's com.github.mikephil.charting.data.Entry (MPAndroidChart is not served by
 * the registry), with the short field names of the shrunk build.
 */
package com.github.mikephil.charting.data;

/**
 * One point of a line: its value (a) at an x index (b), with optional data (c).
 */
public class Entry {
    /** The value. */
    public float a;
    /** The x index. */
    public int b;
    /** Optional data attached to the point. */
    public Object c;

    public Entry() {
    }

    public Entry(float value, int xIndex) {
        this.a = value;
        this.b = xIndex;
    }
}
