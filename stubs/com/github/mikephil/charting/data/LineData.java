/*
 * Stand-in for MPAndroidChart's com.github.mikephil.charting.data.LineData (not served by the registry),
 * with the short names the game calls.
 */
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

/**
 * The x labels and the lines of a chart.
 */
public class LineData {
    private final List<String> xValues = new ArrayList<>();
    private final List<LineDataSet> dataSets = new ArrayList<>();
    private boolean drawValues = true;

    /** The lines (the list itself, so callers may clear it). */
    public List<LineDataSet> h() {
        return dataSets;
    }

    /** Forgets the x labels. */
    public void k() {
        xValues.clear();
    }

    /** Adds an x label. */
    public void a(String xValue) {
        xValues.add(xValue);
    }

    /** Adds a line. */
    public void a(LineDataSet dataSet) {
        dataSets.add(dataSet);
    }

    /** Sets for every line whether its values are written next to the points. */
    public void a(boolean drawValues) {
        this.drawValues = drawValues;
        for (LineDataSet set : dataSets) {
            set.h = drawValues;
        }
    }

    /** How many lines there are. */
    public int e() {
        return dataSets.size();
    }

    /** The line at the index. */
    public LineDataSet a(int index) {
        return dataSets.get(index);
    }

    public List<String> getXValues() {
        return xValues;
    }
}
