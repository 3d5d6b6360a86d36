/*
 * Immutable pair of a library name and a version string, compared with any LibraryVersionBase
 * through its getters.
 */
package app.version;

import javax.annotation.Nonnull;

/**
 * Describes the name and version of a library.
 */
public final class LibraryVersion extends LibraryVersionBase {
    public final String libraryName;
    public final String version;


    public LibraryVersion(String libraryName, String version) {
        this.libraryName = libraryName;
        // Only version is rejected when null; libraryName is stored as given.
        if (version == null) {
            throw new NullPointerException("Null version");
        }
        this.version = version;
    }

    @Override
    @Nonnull
    public final String getLibraryName() {
        return libraryName;
    }

    @Override
    @Nonnull
    public final String getVersion() {
        return version;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // Equality accepts any LibraryVersionBase implementation and compares name and version by
        // value.
        if (!(obj instanceof LibraryVersionBase)) {
            return false;
        }
        LibraryVersionBase that = (LibraryVersionBase) obj;
        return libraryName.equals(that.getLibraryName())
                && version.equals(that.getVersion());
    }

    @Override
    public final int hashCode() {
        // Starts at 1, then for each field multiplies by 1000003 and XORs in that field's hash,
        // with int overflow wrapping; equal objects therefore hash equally.
        int h = 1;
        h *= 1000003;
        h ^= libraryName.hashCode();
        h *= 1000003;
        h ^= version.hashCode();
        return h;
    }

    @Override
    public final String toString() {
        return "LibraryVersion{"
                + "libraryName=" + libraryName
                + ", version=" + version
                + "}";
    }
}
