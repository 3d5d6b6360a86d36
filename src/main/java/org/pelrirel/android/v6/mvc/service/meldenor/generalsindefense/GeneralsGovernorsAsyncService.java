/*
 * Declares the lists of defending generals and governors. Each list has one loader and one remove
 * call, and the remove call sends a holding id and a person id and replies with the same entity
 * type as its loader.
 */
package org.pelrirel.android.v6.mvc.service.meldenor.generalsindefense;

import org.pelrirel.android.v6.mvc.entity.meldenor.generalsindefense.GeneralsInDefenseEntity;
import org.pelrirel.android.v6.mvc.entity.meldenor.generalsindefense.GovernorsEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

/**
 * Server calls for the generals governors screen; each method is one request.
 */
public interface GeneralsGovernorsAsyncService extends AsyncService {

	/**
	 * Both remove calls name the holding and the person, so each request removes one person from
	 * one holding.
	 */
	@ServiceMethod("4255")
	GeneralsInDefenseEntity removeGeneralInDefense(@Param("holdingId") int holdingId, @Param("personId") int personId);

	@ServiceMethod("4256")
	GovernorsEntity removeGovernor(@Param("holdingId") int holdingId, @Param("personId") int personId);

	@ServiceMethod("4257")
	GovernorsEntity loadGovernors();

	@ServiceMethod("4258")
	GeneralsInDefenseEntity loadGeneralsInDefense();
}
