package org.pelrirel.android.v6.mvc.service.meldenor.creategreatepeople;

import org.pelrirel.android.v6.mvc.entity.meldenor.creategreatepeople.AlveVioEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

/**
 * Server calls for the create alve vio screen; each method is one request.
 */
public interface CreateAlveVioAsyncService extends AsyncService {

	@ServiceMethod("4239")
	AlveVioEntity createAlveVio(@Param("personalityId") int personalityId, @Param("firstValue") int firstValue, @Param("secondValue") int secondValue, @Param("talentOneId") int talentOneId, @Param("talentTwoId") int talentTwoId, @Param("talentThreeId") int talentThreeId, @Param("talentFourId") int talentFourId, @Param("talentFiveId") int talentFiveId, @Param("talentSixId") int talentSixId, @Param("itemType") int itemType, @Param("firstComponentId") int firstComponentId, @Param("secondComponentId") int secondComponentId);

	@ServiceMethod("4240")
	AlveVioEntity loadCreateAlveVio(@Param("type") int type);
}
