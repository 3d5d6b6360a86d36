/*
 * The game's helper class that the shrunk build placed in this library package. Holds what the
 * support SDK's help-center cache eviction needs: the key-value store that keeps the last eviction time and the
 * app's cache directory (sdk/init/InstallTask evicts from it weekly).
 */
package com.google.android.gms.internal.measurement;

/**
 * The help-center cache's directory and its settings store.
 */
public final class HelpCenterCache {
    /** The app's cache directory; the help-center files lie under helpshift/resource_cache/helpcenter in it. */
    public final String cacheDir;
    /** The key-value store holding "last_helpcenter_cache_eviction_time". */
    public final Object store;

    public HelpCenterCache(Object store, String cacheDir) {
        this.store = store;
        this.cacheDir = cacheDir;
    }
}
