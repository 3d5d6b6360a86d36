package org.pelrirel.android.v6.mvc.service.premium;

import org.pelrirel.android.v6.mvc.entity.premium.PremiumSpecialOfferEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

/**
 * Server calls for the premium special offer screen; each method is one request.
 */
public interface PremiumSpecialOfferAsyncService extends AsyncService {

	@ServiceMethod("4521")
	PremiumSpecialOfferEntity load(@Param("param0") boolean param0, @Param("paymentProviderId") int paymentProviderId);
}
