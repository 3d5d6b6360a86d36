/*
 * Stand-in for MPAndroidChart's com.github.mikephil.charting.components.Legend (not served by the registry).
 */
package com.github.mikephil.charting.components;

/** The chart's legend; only whether it is shown. */
public class Legend {
    /** Whether the legend is shown. */
    public boolean a = true;

    /** Sets whether the legend is shown. */
    public void d(boolean enabled) {
        a = enabled;
    }
}
