/*
 * Builds per-user preference keys by filling the current user's id into a format pattern through
 * LocaleManager, and also holds a static relics reference.
 */
package app.crafting.dialogs;

import org.pelrirel.android.v6.authentication.UserSingleton;
import org.pelrirel.android.v6.mvc.entity.village.VillageEntity;
import org.pelrirel.android.v6.util.LocaleManager;

public final class PreferenceKeys {
	public static VillageEntity.Relics cachedRelics;
	public static String buildPrefKey(String pPrefKey)
	{
		String s = LocaleManager.formatLocalized(pPrefKey, UserSingleton.getInstance().userId);
		return s;
	}
}
