package org.pelrirel.android.v6.mvc.service.settings;

import org.pelrirel.android.v6.mvc.entity.settings.OtherSettingsEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

/**
 * Server calls for the other settings screen; each method is one request.
 */
public interface OtherSettingsAsyncService extends AsyncService {

	@ServiceMethod("4560")
	OtherSettingsEntity loadOtherSettings();

	@ServiceMethod("4561")
	OtherSettingsEntity changePushSettings(@Param("pushId") int pushId, @Param("enable") boolean enable);
}
