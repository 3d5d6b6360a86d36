/*
 * Wraps a provider so that its first result is computed once and then returned by every later get,
 * even across threads.
 */
package dependency;

import inject.Provider;

// Caches the first value of the wrapped provider, using double-checked locking.
public final class ScopedProvider<T> implements Provider<T> {
    public static final Object UNINITIALIZED = new Object();
    public volatile Object instance;
    public volatile Provider<T> provider;

    public static <P extends Provider<T>, T> Provider<T> of(P delegate) {
        // An existing ScopedProvider is returned as is rather than wrapped a second time.
        if (delegate instanceof ScopedProvider) {
            return delegate;
        }
        ScopedProvider<T> provider = new ScopedProvider<T>();
        provider.instance = UNINITIALIZED;
        provider.provider = delegate;
        return provider;
    }

    @Override
    public T get() {
        T localInstance = (T) instance;
        if (localInstance == UNINITIALIZED) {
            synchronized (this) {
                localInstance = (T) instance;
                if (localInstance == UNINITIALIZED) {
                    localInstance = provider.get();
                    Object lastInstance = instance;
                    // If the delegate re-entered get on this thread and stored a value, a
                    // different outer result signals a circular dependency. The same value is
                    // accepted.
                    if (lastInstance != UNINITIALIZED && lastInstance != localInstance) {
                        throw new IllegalStateException("Scoped provider was invoked recursively returning different results: " + lastInstance + " & " + localInstance + ". This is likely due to a circular dependency.");
                    }
                    instance = localInstance;
                    // Dropping the delegate lets it be collected. A null result is cached too,
                    // since only UNINITIALIZED triggers a call.
                    provider = null;
                }
            }
        }
        return localInstance;
    }
}
