/*
 * Declares the calls for creating a great person. There are two loaders, one taking a type and one
 * taking nothing, and two createAlveVio overloads, each with its own request string and reply
 * type.
 */
package org.pelrirel.android.v6.mvc.service.meldenor.creategreatepeople;

import org.pelrirel.android.v6.mvc.entity.meldenor.creategreatepeople.AlveVioEntity;
import org.pelrirel.android.v6.mvc.entity.meldenor.creategreatepeople.CreatedManEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

/**
 * Server calls for the create alve vio screen; each method is one request.
 */
public interface CreateAlveVioAsyncService extends AsyncService {

	/**
	 * This overload sends twelve ints: a personality, two values, six talent ids, an item type and
	 * two component ids. It replies with AlveVioEntity.
	 */
	@ServiceMethod("4239")
	AlveVioEntity createAlveVio(@Param("personalityId") int personalityId, @Param("firstValue") int firstValue, @Param("secondValue") int secondValue, @Param("talentOneId") int talentOneId, @Param("talentTwoId") int talentTwoId, @Param("talentThreeId") int talentThreeId, @Param("talentFourId") int talentFourId, @Param("talentFiveId") int talentFiveId, @Param("talentSixId") int talentSixId, @Param("itemType") int itemType, @Param("firstComponentId") int firstComponentId, @Param("secondComponentId") int secondComponentId);

	@ServiceMethod("4240")
	AlveVioEntity loadCreateAlveVio(@Param("type") int type);

	/**
	 * This overload sends nine ints, with the name and family also passed as ints, and replies
	 * with CreatedManEntity.
	 */
	@ServiceMethod("4705")
	CreatedManEntity createAlveVio(@Param("img") int img, @Param("gender") int gender, @Param("specialization") int specialization, @Param("talent1") int talent1, @Param("talent2") int talent2, @Param("talent3") int talent3, @Param("talent4") int talent4, @Param("name") int name, @Param("family") int family);

	@ServiceMethod("4706")
	AlveVioEntity loadCreateAlveVio();
}
