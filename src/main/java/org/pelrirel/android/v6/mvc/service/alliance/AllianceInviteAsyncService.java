package org.pelrirel.android.v6.mvc.service.alliance;

import org.pelrirel.android.v6.mvc.entity.alliance.AllianceInviteEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

/**
 * Server calls for the alliance invite screen; each method is one request.
 */
public interface AllianceInviteAsyncService extends AsyncService {

	@ServiceMethod("4002")
	AllianceInviteEntity searchPlayer(@Param("keyword") String keyword);

	@ServiceMethod("4003")
	AllianceInviteEntity sendInvitation(@Param("id") int id);
}
