package org.pelrirel.android.v6.mvc.service.specialOffers;

import java.io.Serializable;
import org.pelrirel.android.v6.mvc.entity.specialOffers.TutorialFirstOfferEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

/**
 * Server calls for the tutorial first offer screen; each method is one request.
 */
public interface TutorialFirstOfferService extends AsyncService {

	@ServiceMethod("4571")
	TutorialFirstOfferEntity sendIntention(@Param("offerId") String offerId, @Param("param1") boolean param1, @Param("realPrice") RealPrice realPrice);

	/**
	 * One real price of the server data.
	 */
	public static class RealPrice implements Serializable {

		private static final long serialVersionUID = 1L;
	}
}
