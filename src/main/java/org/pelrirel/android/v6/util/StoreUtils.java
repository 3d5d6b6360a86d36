/*
 * Reports whether the build targets Google Play, with the KINGDOMS store also counting as Google
 * Play.
 */
package org.pelrirel.android.v6.util;

import org.pelrirel.android.v6.config.ReleaseConfigurations;

public final class StoreUtils {

	public static boolean isGooglePlayStore() {
		return ReleaseConfigurations.store.equals(ReleaseConfigurations.Store.GOOGLE_PLAY)
				|| ReleaseConfigurations.store.equals(ReleaseConfigurations.Store.KINGDOMS);
	}

}
