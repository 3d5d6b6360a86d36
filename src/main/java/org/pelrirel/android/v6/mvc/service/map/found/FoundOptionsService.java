package org.pelrirel.android.v6.mvc.service.map.found;

import org.pelrirel.android.v6.mvc.entity.common.RequestResultEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

/**
 * Server calls for the found options screen; each method is one request.
 */
public interface FoundOptionsService extends AsyncService {

	@ServiceMethod("4199")
	RequestResultEntity loadAnnexInformation(@Param("x") int x, @Param("y") int y, @Param("param2") boolean param2);

	@ServiceMethod("4200")
	RequestResultEntity loadFoundColonyInformation(@Param("targetX") int targetX, @Param("targetY") int targetY, @Param("param2") boolean param2);

	@ServiceMethod("4201")
	RequestResultEntity foundMilitaryPoint(@Param("x") int x, @Param("y") int y, @Param("villageId") int villageId);
}
