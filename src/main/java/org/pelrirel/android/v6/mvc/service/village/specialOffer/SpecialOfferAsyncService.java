package org.pelrirel.android.v6.mvc.service.village.specialOffer;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.village.specialOffers.SpecialOffersEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.controller.premium.PremiumMainAsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

/**
 * Special offer calls. The sendIntention result is read only as a BaseEntity.
 */
public interface SpecialOfferAsyncService extends AsyncService {
	@ServiceMethod("1134")
	SpecialOffersEntity loadSpecialOffers(@Param("type") int type);

	@ServiceMethod("1124")
	BaseEntity sendIntention(@Param("intention") String intention);

	/**
	 * The same purchase intention, sent with the price the store showed.
	 */
	@ServiceMethod("1124")
	BaseEntity sendIntention(@Param("intention") String intention, @Param("realPrice") PremiumMainAsyncService.RealPrice realPrice);

	/**
	 * The same purchase intention with the flag the offer screens send (true) and the store price.
	 */
	@ServiceMethod("1124")
	BaseEntity sendIntention(@Param("intention") String intention, @Param("param1") boolean param1, @Param("realPrice") PremiumMainAsyncService.RealPrice realPrice);
}
