/*
 * The game's helper class that the shrunk build placed in this library package. Shows a
 * formatted count and hands back the next view of the row.
 */
package androidx.constraintlayout.core;

import android.view.View;
import android.widget.TextView;

import java.text.NumberFormat;

/**
 * Static row-binding helper.
 */
public final class CountRows {
    private CountRows() {
    }

    /** Sets countView's text to the count in the given format, then returns the row's view with nextViewId. */
    public static View showCountAndFind(NumberFormat format, Integer count, TextView countView, View row, int nextViewId) {
        countView.setText(format.format(count));
        return row.findViewById(nextViewId);
    }
}
