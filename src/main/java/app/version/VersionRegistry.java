/*
 * Keeps registered library versions in a HashSet and exposes them read-only.
 */
package app.version;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Holds the registered library versions.
 *
 */
public final class VersionRegistry {
    public final HashSet<LibraryVersionBase> versions = new HashSet<>();

    public static volatile VersionRegistry instance;

    public final Set<LibraryVersionBase> getVersions() {
        synchronized (this.versions) {
            // Returns a read-only view backed by the live set, not a copy, so later additions show
            // through it.
            return Collections.unmodifiableSet(this.versions);
        }
    }
}
