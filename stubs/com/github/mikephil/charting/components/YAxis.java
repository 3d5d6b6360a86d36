/*
 * Stand-in for MPAndroidChart's com.github.mikephil.charting.components.YAxis (not served by the registry),
 * with the short names the game calls.
 */
package com.github.mikephil.charting.components;

import android.graphics.Color;

/** A value axis: shown or not, label colour and grid colour. */
public class YAxis {
    /** Whether the axis is shown. */
    public boolean a = true;
    /** Grid line colour. */
    public int c = Color.GRAY;
    /** Label colour. */
    public int e = Color.BLACK;
    /** Axis line colour. */
    public int f_3 = Color.GRAY;

    /** Sets whether the axis is shown. */
    public void d(boolean enabled) {
        a = enabled;
    }

    /** Sets the label colour. */
    public void a(int textColor) {
        e = textColor;
    }
}
