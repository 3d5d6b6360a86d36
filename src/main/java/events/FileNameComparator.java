/*
 * Orders files by the first 15 characters of their names as strings, so "event0000000042_" and
 * "event0000000042" compare equal; shorter names throw.
 */
package events;

import java.io.File;
import java.util.Comparator;

public final class FileNameComparator implements Comparator {
    @Override
    public final int compare(Object o1, Object o2) {
        File file1 = (File) o1;
        File file2 = (File) o2;
        String prefix1 = file1.getName().substring(0, EventStore.PREFIX_LENGTH);
        String prefix2 = file2.getName().substring(0, EventStore.PREFIX_LENGTH);
        return prefix1.compareTo(prefix2);
    }

}
