/*
 * Factory used by LibraryVersionRegistrar.createContextVersion that builds a LibraryVersion when
 * the component is resolved, taking the Context from the container and asking contextProvider for
 * the version string.
 */
package app.version;

import android.content.Context;

import components.ComponentContainer;
import components.ComponentFactory;

public final class LibraryVersionComponent implements ComponentFactory {

    public final String libraryName;

    public final LibraryVersionRegistrar.ContextVersionProvider<Context> contextProvider;

    public LibraryVersionComponent(String libraryName,
                            LibraryVersionRegistrar.ContextVersionProvider<Context> contextProvider) {
        this.libraryName = libraryName;
        this.contextProvider = contextProvider;
    }

    @Override
    public final Object create(ComponentContainer container) {
        Context context = container.get(Context.class);
        // A null version from the provider makes the LibraryVersion constructor throw
        // NullPointerException.
        String version = contextProvider.getVersion(context);
        return new LibraryVersion(libraryName, version);
    }
}
