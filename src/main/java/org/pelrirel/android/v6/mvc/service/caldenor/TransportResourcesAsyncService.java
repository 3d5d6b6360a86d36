/*
 * Declares one request that sends a transport mission from a holding. It passes the resources as
 * the nested CaldeNorTransportEntity.HoldingsItem.Resources object under the resources key, and it
 * answers with a RequestResultEntity rather than the transport entity.
 */
package org.pelrirel.android.v6.mvc.service.caldenor;

import org.pelrirel.android.v6.mvc.entity.caldenor.CaldeNorTransportEntity;
import org.pelrirel.android.v6.mvc.entity.common.RequestResultEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

/**
 * Server calls for the transport resources screen; each method is one request.
 */
public interface TransportResourcesAsyncService extends AsyncService {

	@ServiceMethod("4062")
	RequestResultEntity sendMission(@Param("holdingId") int holdingId, @Param("resources") CaldeNorTransportEntity.HoldingsItem.Resources resources);
}
