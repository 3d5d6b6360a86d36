/*
 * The game's helper class that the shrunk build placed in this library package under this name. Holds what the
 * support SDK's help-center cache eviction needs: the key-value store that keeps the last eviction time and the
 * app's cache directory (sdk/init/InstallTask evicts from it weekly).
 */
package com.google.android.gms.internal.measurement;

/**
 * The help-center cache's directory and its settings store.
 */
public final class e0_2 {
    /** The app's cache directory; the help-center files lie under helpshift/resource_cache/helpcenter in it. */
    public final String a;
    /** The key-value store holding "last_helpcenter_cache_eviction_time". */
    public final Object b;

    public e0_2(Object store, String cacheDir) {
        this.b = store;
        this.a = cacheDir;
    }
}
