/*
 * Five alliance description requests, each with its own service method id and each answering with
 * a DalnoToEntity: loading the own description, changing the acceptance method, reporting a
 * member's description or avatar, and opening another alliance's description by its id.
 */
package org.pelrirel.android.v6.mvc.service.alliance.description;

import org.pelrirel.android.v6.mvc.entity.alliance.description.DalnoToEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

/**
 * Server calls for the dalno to screen; each method is one request.
 */
public interface DalnoToAsyncService extends AsyncService {

	@ServiceMethod("4005")
	DalnoToEntity loadAllianceDescrption();

	@ServiceMethod("4006")
	DalnoToEntity changeAcceptanceMethod();

	@ServiceMethod("4007")
	DalnoToEntity reportDescription(@Param("memberId") int memberId);

	@ServiceMethod("4008")
	DalnoToEntity reportAvatar(@Param("memberId") int memberId);

	@ServiceMethod("4009")
	DalnoToEntity openOtherDalnoTo(@Param("allianceId") int allianceId);
}
