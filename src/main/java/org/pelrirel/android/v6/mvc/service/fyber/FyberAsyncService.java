/*
 * Declares the requests that load fyber data and send fyber stats. Every call sends the app
 * version and the active platform id along with its own arguments.
 */
package org.pelrirel.android.v6.mvc.service.fyber;

import org.pelrirel.android.v6.mvc.entity.fyber.FyberEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

/**
 * Server calls for the fyber screen; each method is one request.
 */
public interface FyberAsyncService extends AsyncService {

	/**
	 * param0 and param1 have only positional keys and no names of their own.
	 */
	@ServiceMethod("4401")
	FyberEntity loadFyberData(@Param("param0") int param0, @Param("param1") int param1, @Param("appVersion") String appVersion, @Param("activePlatformId") int activePlatformId);

	@ServiceMethod("4402")
	FyberEntity sendFyberStats(@Param("eventTypeId") int eventTypeId, @Param("AdType") int AdType, @Param("appVersion") String appVersion, @Param("activePlatformId") int activePlatformId);

	/**
	 * A call with a fifth screenTypeId argument resolves to this overload and code 4403, and a
	 * call with four arguments goes to 4402. Apart from that, both overloads send the same keys.
	 */
	@ServiceMethod("4403")
	FyberEntity sendFyberStats(@Param("eventTypeId") int eventTypeId, @Param("AdType") int AdType, @Param("appVersion") String appVersion, @Param("activePlatformId") int activePlatformId, @Param("screenTypeId") int screenTypeId);
}
