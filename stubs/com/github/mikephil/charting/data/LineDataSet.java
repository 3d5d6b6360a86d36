/*
 * Stand-in for MPAndroidChart's com.github.mikephil.charting.data.LineDataSet (not served by the registry),
 * with the short names the game calls.
 */
package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

/**
 * One line: its points, colour, fill colour and drawing switches.
 */
public class LineDataSet {
    private final List<Entry> entries;
    private final String label;
    /** Line colour. */
    public int color = Color.BLACK;
    /** Fill colour under the line. */
    public int A = Color.TRANSPARENT;
    /** Whether the values are written next to the points. */
    public boolean h = true;
    /** Whether the area under the line is filled. */
    public boolean D;
    /** Whether circles are drawn at the points. */
    public boolean drawCircles = true;
    /** Whether the line is shown. */
    public boolean r = true;

    public LineDataSet(List<Entry> entries, String label) {
        this.entries = entries != null ? entries : new ArrayList<Entry>();
        this.label = label;
    }

    /** Sets the line colour. */
    public void c(int lineColor) {
        this.color = lineColor;
    }

    /** Sets whether circles are drawn at the points. */
    public void a(boolean enabled) {
        this.drawCircles = enabled;
    }

    public List<Entry> getEntries() {
        return entries;
    }

    public String getLabel() {
        return label;
    }
}
