/*
 * Converts a list of Integer into a primitive int array, keeping the list's order.
 */
package json;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Iterator;

public final class IntArrayUtils {
    @NonNull
    public static int[] toIntArray(@Nullable ArrayList<Integer> values) {
        // Null and empty lists both give a zero-length array rather than null, so callers never
        // need a null check.
        if (values == null || values.isEmpty()) {
            return new int[0];
        }
        int[] result = new int[values.size()];
        int i = 0;
        Iterator it = values.iterator();
        while (it.hasNext()) {
            // Each element is unboxed here, so a null entry in the list throws
            // NullPointerException.
            result[i] = ((Integer) it.next()).intValue();
            i++;
        }
        return result;
    }
}
