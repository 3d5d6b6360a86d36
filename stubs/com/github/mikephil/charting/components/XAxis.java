/*
 * Stand-in for MPAndroidChart's com.github.mikephil.charting.components.XAxis (not served by the registry),
 * with the short names the game calls.
 */
package com.github.mikephil.charting.components;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

/** The label axis along the bottom or top. */
public class XAxis {
    /** Where the labels are drawn. */
    public enum XAxisPosition { TOP, BOTTOM, BOTH_SIDED, TOP_INSIDE, BOTTOM_INSIDE }

    /** Where the labels are drawn. */
    public XAxisPosition C = XAxisPosition.TOP;
    /** Whether the first and last labels are kept inside the chart. */
    public boolean A;
    /** Whether grid lines are drawn. */
    public boolean g = true;
    /** Label colour. */
    public int e = Color.BLACK;
    /** Whether the labels are drawn. */
    public boolean j = true;
    /** Label size in pixels. */
    public float c = 10f;
    /** Whether the axis line is drawn. */
    public boolean h = true;
    /** The labels. */
    public List<String> k = new ArrayList<>();

    /** Sets whether grid lines are drawn. */
    public void a(boolean enabled) {
        g = enabled;
    }

    /** Sets the label colour. */
    public void a(int color) {
        e = color;
    }

    /** Sets the label size. */
    public void a(float size) {
        c = size;
    }

    /** Sets whether the labels are drawn. */
    public void c(boolean enabled) {
        j = enabled;
    }

    /** Sets whether the axis line is drawn. */
    public void b(boolean enabled) {
        h = enabled;
    }

    /** Sets the labels. */
    public void a(List<String> labels) {
        k = labels != null ? labels : new ArrayList<String>();
    }
}
