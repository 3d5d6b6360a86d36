/*
 * Declares two overloads of load, told apart by their ids and arguments, both returning a
 * RequestResultEntity.
 */
package org.pelrirel.android.v6.mvc.service.settings;

import java.util.Map;
import org.pelrirel.android.v6.mvc.entity.common.RequestResultEntity;
import org.pelrirel.android.v6.mvc.entity.village.VillageEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

/**
 * Server calls for the logout screen; each method is one request.
 */
public interface LogoutAsyncService extends AsyncService {

	@ServiceMethod("4332")
	RequestResultEntity load(@Param("forceLogout") boolean forceLogout);

	/**
	 * Sends device details: a type, a resolution map of string keys to ints, the operating system,
	 * the screen size as a double, a token and the isFromLogout flag.
	 */
	@ServiceMethod("4333")
	RequestResultEntity load(@Param("type") String type, @Param("resolution") Map<String,Integer> resolution, @Param("operatingSystem") String operatingSystem, @Param("screenSize") double screenSize, @Param("token") String token, @Param("isFromLogout") boolean isFromLogout);
}
