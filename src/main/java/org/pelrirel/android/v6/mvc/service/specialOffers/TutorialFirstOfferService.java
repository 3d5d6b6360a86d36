/*
 * Declares one request that sends an intention about a tutorial offer, given by its string id. It
 * also sends a boolean and a RealPrice defined in PremiumMainAsyncService of the controller
 * package, and it returns a TutorialFirstOfferEntity.
 */
package org.pelrirel.android.v6.mvc.service.specialOffers;

import org.pelrirel.android.v6.mvc.controller.premium.PremiumMainAsyncService;
import org.pelrirel.android.v6.mvc.entity.specialOffers.TutorialFirstOfferEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

/**
 * Server calls for the tutorial first offer screen; each method is one request.
 */
public interface TutorialFirstOfferService extends AsyncService {

	@ServiceMethod("4571")
	TutorialFirstOfferEntity sendIntention(@Param("offerId") String offerId, @Param("param1") boolean param1, @Param("realPrice") PremiumMainAsyncService.RealPrice realPrice);
}
