/*
 * Accepts file names that start with "event" and do not end with an underscore.
 */
package app.crash;

import java.io.File;
import java.io.FilenameFilter;

public final class EventFileFilter implements FilenameFilter {
    @Override // java.io.FilenameFilter
    public final boolean accept(File file, String name) {
        // "event1" passes, while "event1_" fails.
        return name.startsWith("event") && !name.endsWith("_");
    }
}
