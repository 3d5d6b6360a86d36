package app.version;

/**
 * Gives the version string that names the app's libraries and their versions.
 */
public interface VersionProvider {
    /**
     * Returns the version string, e.g. "a/1 b/2".
     */
    String getVersion();
}
