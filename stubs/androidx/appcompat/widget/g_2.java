/*
 * Stand-in for androidx.appcompat.widget.g_2, a helper class that the shrunk build placed in this package (no
 * served artifact holds it): string concatenation.
 */
package androidx.appcompat.widget;

/**
 * Static string helper.
 */
public final class g_2 {
    private g_2() {
    }

    /** first followed by second. */
    public static String c(String first, String second) {
        return first + second;
    }
}
