package app.version;

/**
 * A library's name and version, as the version registry collects them; LibraryVersion is the one
 * kind there is.
 */
public abstract class LibraryVersionBase {

    public abstract String getLibraryName();

    public abstract String getVersion();
}
