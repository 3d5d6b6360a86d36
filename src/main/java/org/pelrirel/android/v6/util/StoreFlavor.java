/*
 * Tells whether the configured store is one of eight listed stores; with the store fixed to
 * GOOGLE_PLAY, the first entry, the result is true.
 */
package org.pelrirel.android.v6.util;

import org.pelrirel.android.v6.config.ReleaseConfigurations.Store;

public final class StoreFlavor {

	public static boolean isOnListedStore() {
		Store storeId = Store.GOOGLE_PLAY;
		return storeId.equals(Store.GOOGLE_PLAY)
				|| storeId.equals(Store.KINGDOMS)
				|| storeId.equals(Store.SEASONS)
				|| storeId.equals(Store.CARTOON)
				|| storeId.equals(Store.GAME_OF_EMPERORS)
				|| storeId.equals(Store.CARTOON_GEN_ONE)
				|| storeId.equals(Store.POCKET_KINGDOMS)
				|| storeId.equals(Store.POCKET_KINGDOMS_MBC);
	}
}
