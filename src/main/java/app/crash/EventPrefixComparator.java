/*
 * Orders files by the first 15 characters of their names, "event" plus the ten-digit counter, so
 * older events sort first.
 */
package app.crash;

import java.io.File;
import java.util.Comparator;

public final class EventPrefixComparator implements Comparator<Object> {
    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        File file = (File) obj;
        File file2 = (File) obj2;
        // substring throws StringIndexOutOfBoundsException for any name shorter than 15
        // characters.
        return file.getName().substring(0, CrashEventStore.prefixLength).compareTo(file2.getName().substring(0, CrashEventStore.prefixLength));
    }
}
