/*
 * The game's helper class that the shrunk build placed in this library package under this name. String
 * concatenation.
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
