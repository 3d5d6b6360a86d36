package org.pelrirel.android.v6.mvc.service.settings;

import org.pelrirel.android.v6.mvc.entity.gdpr.PrivacyEntity;
import org.pelrirel.android.v6.mvc.entity.settings.SettingsEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

/**
 * Server calls for the settings screen; each method is one request.
 */
public interface SettingsAsyncService extends AsyncService {

	@ServiceMethod("4334")
	SettingsEntity load();

	@ServiceMethod("4563")
	SettingsEntity loadIncognito();

	/**
	 * Loads the player's privacy settings for the privacy screen.
	 */
	@ServiceMethod("4799")
	PrivacyEntity loadPrivacy();
}
