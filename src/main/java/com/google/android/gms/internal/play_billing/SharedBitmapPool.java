/*
 * The game's helper class that the shrunk build placed in this library package. Holds the
 * game's app-wide bitmap pool, sized like the game's MapTileCacheProvider.
 */
package com.google.android.gms.internal.play_billing;

import app.map.render.BitmapPool;

/**
 * Creates the shared bitmap pool on first use and empties it when memory runs low.
 */
public final class SharedBitmapPool {
    private static BitmapPool pool;

    private SharedBitmapPool() {
    }

    /** Empties the shared pool (cached and reusable bitmaps); the pool itself stays. */
    public static synchronized void clear() {
        if (pool != null) {
            pool.clearPool();
        }
    }

    /**
     * The shared pool, sized in KB: a fifth of the heap left after 10 MB (or of a tenth of a smaller heap),
     * at most 30 MB.
     */
    public static synchronized BitmapPool get() {
        if (pool == null) {
            final int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
            int cacheSize = maxMemory - 10240;
            if (cacheSize <= 0) {
                cacheSize = (int) (maxMemory * 0.1);
            }
            pool = new BitmapPool(Math.min(Math.round(cacheSize * 0.2f), 30720));
        }
        return pool;
    }
}
