/*
 * Holds one compile-time String constant naming a version, and nothing else.
 */
package version;

import androidx.annotation.NonNull;

public final class VersionInfo {
    @NonNull
    public static final String VERSION_NAME = "8.3.0";
}
