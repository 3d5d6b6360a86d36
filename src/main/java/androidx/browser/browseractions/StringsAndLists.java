/*
 * The game's helper class that the shrunk build placed in this library package. Holds small
 * string-building and list helpers.
 */
package androidx.browser.browseractions;

import java.util.List;

/**
 * Static string and list helpers.
 */
public final class StringsAndLists {
    private StringsAndLists() {
    }

    /** prefix + number + suffix, e.g. surround(2, "(", ")") gives "(2)". */
    public static String surround(int number, String prefix, String suffix) {
        return prefix + number + suffix;
    }

    /** The element fromEnd places from the end of the list (1: the last one). */
    public static Object elementFromEnd(int fromEnd, List list) {
        return list.get(list.size() - fromEnd);
    }

    /** A builder holding first then second, for more to be appended. */
    public static StringBuilder builderOf(String first, String second) {
        StringBuilder builder = new StringBuilder();
        builder.append(first);
        builder.append(second);
        return builder;
    }

    /** first + second + third, e.g. a folder, a file name and its extension. */
    public static String concat(String first, String second, String third) {
        return first + second + third;
    }
}
