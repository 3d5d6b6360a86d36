/*
 * The startup request comes in two overloads that share one service method id, so the parameter
 * set sent depends on which overload the caller picks.
 */
package org.pelrirel.android.v6.mvc.service;

import java.util.HashMap;
import java.util.Map;
import org.pelrirel.android.v6.mvc.entity.login.LoginEntity;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

/**
 * Server calls for the startup screen; each method is one request.
 */
public interface StartupAsyncService extends AsyncService {

	@ServiceMethod("4000")
	LoginEntity sendInitialData(@Param("type") String type, @Param("resolution") Map<String,Integer> resolution, @Param("operatingSystem") String operatingSystem, @Param("screenSize") double screenSize, @Param("token") String token, @Param("advertisingId") String advertisingId, @Param("langCode") String langCode, @Param("referrer") String referrer);

	/**
	 * Same id as the overload above, but this one sends the referrer click time, the install begin
	 * time and an invite code instead of token and advertisingId. It also takes a raw HashMap for
	 * resolution where the other takes a Map of String to Integer.
	 */
	@ServiceMethod("4000")
	LoginEntity sendInitialData(@Param("type") String type, @Param("resolution") HashMap resolution, @Param("operatingSystem") String operatingSystem, @Param("screenSize") double screenSize, @Param("langCode") String langCode, @Param("referrer") String referrer, @Param("referrerClickTime") String referrerClickTime, @Param("installBeginTime") String installBeginTime, @Param("inviteCode") String inviteCode);
}
