package app.services;

import java.util.List;

/**
 * Small helpers for lists and for strings built from parts.
 */
public final class CollectionUtils {

    private CollectionUtils() {
    }

    /**
     * The element that stands position places from the end: 1 is the last one.
     */
    public static Object getFromEnd(int position, List<?> list) {
        return list.get(list.size() - position);
    }

    public static Object elementFromEnd(int position, List<?> list) {
        return getFromEnd(position, list);
    }

    /**
     * The three parts written one after the other.
     */
    public static String concat(Object first, Object second, Object third) {
        return String.valueOf(first) + second + third;
    }

    public static String concatThreeStrings(String first, String second, String third) {
        return concat(first, second, third);
    }

    public static String join(String first, String second, String third) {
        return concat(first, second, third);
    }
}
