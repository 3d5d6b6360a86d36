/*
 * The game's helper class that the shrunk build placed in this library package. Shows a
 * formatted amount in a text view.
 */
package androidx.collection;

import android.widget.TextView;

import java.text.NumberFormat;

/**
 * Static amount-display helper.
 */
public final class FormattedAmounts {
    private FormattedAmounts() {
    }

    /** Sets the view's text to the amount in the given format (e.g. 12500 in "#,###" gives "12,500"). */
    public static void show(int amount, NumberFormat format, TextView view) {
        view.setText(format.format(amount));
    }
}
