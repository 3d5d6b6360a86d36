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

    /** A builder holding prefix, the number and suffix, for further appends. */
    public static StringBuilder d(int number, String prefix, String suffix) {
        return new StringBuilder(prefix).append(number).append(suffix);
    }

    /** first followed by second. */
    public static String c(String first, String second) {
        return first + second;
    }
}
