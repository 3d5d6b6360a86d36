/*
 * Lazily builds one shared MapTileCache sized from the heap limit; releasing it only evicts
 * entries, so the same instance is reused afterwards.
 */
package org.pelrirel.android.v6.util;

import org.pelrirel.android.v6.custom.view.isometricMap.MapTileCache;

public final class MapTileCacheProvider {
	private static MapTileCache tileCache;

	// sizes are in KB
	public static MapTileCache getMapTileCache() {
		if (tileCache == null) {
			final int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);

			int cacheSize = maxMemory - 10240;

			if (cacheSize <= 0) {
				cacheSize = (int) (maxMemory * 0.1);
			}

			// With a 256 MB heap, 262144 KB minus 10240 gives 251904, and 20% of that is 50381,
			// capped to 30720; a heap of 10 MB or less uses 10% of the heap instead.
			int memCacheSize = Math.min(Math.round(cacheSize * 0.2f), 30720);

			tileCache = new MapTileCache(memCacheSize);
		}
		return tileCache;
	}

	public static void releaseMapTileCache() {
		if(tileCache != null) {
			tileCache.evictAll();
		}
	}
}
