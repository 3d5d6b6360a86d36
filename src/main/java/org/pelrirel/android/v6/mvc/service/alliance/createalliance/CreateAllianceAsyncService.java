package org.pelrirel.android.v6.mvc.service.alliance.createalliance;

import org.pelrirel.android.v6.mvc.entity.alliance.createalliance.CreateAllianceEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

/**
 * Server calls for the create alliance screen; each method is one request.
 */
public interface CreateAllianceAsyncService extends AsyncService {

	@ServiceMethod("4004")
	CreateAllianceEntity createAlliance(@Param("name") String name);

	@ServiceMethod("4361")
	CreateAllianceEntity getCreateJoinData();
}
