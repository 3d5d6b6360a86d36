/*
 * The game's helper class that the shrunk build placed in this library package. String
 * concatenation.
 */
package androidx.appcompat.widget;

/**
 * Static string helper.
 */
public final class StringConcat {
    private StringConcat() {
    }

    /** A builder holding prefix, the number and suffix, for further appends. */
    public static StringBuilder builderOf(int number, String prefix, String suffix) {
        return new StringBuilder(prefix).append(number).append(suffix);
    }

    /** first followed by second. */
    public static String concat(String first, String second) {
        return first + second;
    }
}
