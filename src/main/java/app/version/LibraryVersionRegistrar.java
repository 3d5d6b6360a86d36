package app.version;

import android.content.Context;

import com.facebook.login.FixedValueFactory;

import components.Component;
import components.Dependency;

/**
 * Builds components that publish a library's name and version.
 */
public final class LibraryVersionRegistrar {
    /**
     * Creates a component for a fixed library version.
     */
    public static Component<?> createVersion(String libraryName, String version) {
        // Built here, so a null version fails when the component is created rather than when it is
        // resolved.
        LibraryVersion libVersion = new LibraryVersion(libraryName, version);
        Component.Builder b = Component.builder(LibraryVersionBase.class);
        b.type = 1;
        b.factory = new FixedValueFactory(libVersion);

        return b.build();
    }

    /**
     * Creates a component whose version is computed from the application context.
     *
     * @param libraryName The name of your library
     * @param provider    A provider that generates your library's possibly context-dependent version
     *                    string.
     */
    public static Component<?> createContextVersion(
            String libraryName,
            ContextVersionProvider<Context> provider) {
        // Context is declared as a required dependency so that LibraryVersionComponent.create can
        // fetch it from the container.
        Component.Builder b = Component.builder(LibraryVersionBase.class);
        b.type = 1;
        b.add(Dependency.required(Context.class));
        b.factory = new LibraryVersionComponent(libraryName, provider);

        return b.build();
    }

    /**
     * Computes a library version for a given context.
     */
    public interface ContextVersionProvider<T> {
        /**
         * Gets a library version for the given context.
         *
         * @return The library version.
         */
        String getVersion(Context context);
    }
}
