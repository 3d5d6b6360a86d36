package org.pelrirel.android.v6.mvc.service.caldenor;

import java.io.Serializable;
import org.pelrirel.android.v6.mvc.entity.common.RequestResultEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

/**
 * Server calls for the transport resources screen; each method is one request.
 */
public interface TransportResourcesAsyncService extends AsyncService {

	@ServiceMethod("4062")
	RequestResultEntity sendMission(@Param("holdingId") int holdingId, @Param("resources") Resources resources);

	/**
	 * One resources of the server data.
	 */
	public static class Resources implements Serializable {

		private static final long serialVersionUID = 1L;
	}
}
