/*
 * Builds a version string from sets of library versions. The set passed to the constructor is
 * formatted once; the registry's current set is formatted and appended on each getVersion call.
 */
package app.version;

import java.util.Iterator;
import java.util.Set;

public final class VersionInfo implements VersionProvider {
    public final String versionString;
    public final VersionRegistry registry;

    public VersionInfo(Set<LibraryVersionBase> libraryVersions, VersionRegistry registry) {
        this.versionString = buildVersionString(libraryVersions);
        this.registry = registry;
    }

    /**
     * Joins entries as name/version, separated by single spaces with none trailing, in the set's
     * iteration order; versions a 1.0 and b 2 give "a/1.0 b/2", and an empty set gives an empty
     * string.
     */
    public static String buildVersionString(Set<LibraryVersionBase> versions) {
        StringBuilder sb = new StringBuilder();

        Iterator<LibraryVersionBase> iterator = versions.iterator();
        while(iterator.hasNext()) {
            LibraryVersionBase version = iterator.next();
            sb.append(version.getLibraryName()).append('/').append(version.getVersion());
            if (iterator.hasNext()) {
                sb.append(' ');
            }
        }



        return sb.toString();
    }

    /**
     * Returns the version string given at construction, followed by the registered library
     * versions in the form:
     * <p>
     * <code>{library1}/{version1} {library2}/{version2} ...</code>
     *
     */
    @Override
    public final String getVersion() {
        Set<LibraryVersionBase> versions = this.registry.getVersions();
        if (versions.isEmpty()) {
            return versionString;
        }
        return versionString + " " + buildVersionString(registry.getVersions());
    }
}
