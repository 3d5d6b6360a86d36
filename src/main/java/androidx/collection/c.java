/*
 * The game's helper class that the shrunk build placed in this library package under this name. Shows a
 * formatted amount in a text view.
 */
package androidx.collection;

import android.widget.TextView;

import java.text.NumberFormat;

/**
 * Static amount-display helper.
 */
public final class c {
    private c() {
    }

    /** Sets the view's text to the amount in the given format (e.g. 12500 in "#,###" gives "12,500"). */
    public static void b(int amount, NumberFormat format, TextView view) {
        view.setText(format.format(amount));
    }
}
