package app.util;

import java.util.ArrayList;
import java.util.List;

/**
 * Small list helpers.
 */
public final class CollectionUtils {

    private CollectionUtils() {
    }

    /**
     * A new modifiable list holding just the given item (which may be null).
     */
    public static <T> List<T> listOf(T item) {
        List<T> list = new ArrayList<>(1);
        list.add(item);
        return list;
    }
}
