package org.pelrirel.android.v6.mvc.service.push;

import org.pelrirel.android.v6.mvc.entity.common.RequestResultEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

/**
 * Server calls for the push notifications screen; each method is one request.
 */
public interface PushNotificationsAsyncService extends AsyncService {

	/**
	 * Registers the device's push token with the server.
	 */
	@ServiceMethod("4713")
	RequestResultEntity sendPushToken(@Param("deviceId") String deviceId, @Param("token") String token);
}
