/*
 * Declares the pick calls for a holding's defending general and governor. The select calls take
 * only a holding id, and the choose calls add the picked occupant id. Each select and choose pair
 * shares a reply type.
 */
package org.pelrirel.android.v6.mvc.service.meldenor.generalsindefense;

import org.pelrirel.android.v6.mvc.entity.meldenor.generalsindefense.SelectGeneralInDefenseEntity;
import org.pelrirel.android.v6.mvc.entity.meldenor.generalsindefense.SelectGovernorEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

/**
 * Server calls for the select general governor screen; each method is one request.
 */
public interface SelectGeneralGovernorAsyncService extends AsyncService {

	@ServiceMethod("4259")
	SelectGeneralInDefenseEntity selectGeneralInDefense(@Param("holdingId") int holdingId);

	@ServiceMethod("4260")
	SelectGovernorEntity selectGovernor(@Param("holdingId") int holdingId);

	/**
	 * occupantId goes with holdingId, and both are primitive ints, so neither can be null.
	 */
	@ServiceMethod("4261")
	SelectGeneralInDefenseEntity chooseGeneralInDefense(@Param("holdingId") int holdingId, @Param("occupantId") int occupantId);

	@ServiceMethod("4262")
	SelectGovernorEntity chooseGovernor(@Param("holdingId") int holdingId, @Param("occupantId") int occupantId);
}
