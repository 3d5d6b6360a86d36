package org.pelrirel.android.v6.mvc.service.premium;

import org.pelrirel.android.v6.mvc.entity.premium.PremiumBuyDiamondsEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

/**
 * Server calls for the premium buy diamonds screen; each method is one request.
 */
public interface PremiumBuyDiamondsAsyncService extends AsyncService {

	@ServiceMethod("4312")
	PremiumBuyDiamondsEntity load(@Param("param0") boolean param0, @Param("paymentProviderId") int paymentProviderId);

	/**
	 * The same load with the device's description, for offers that depend on the device.
	 */
	@ServiceMethod("4312")
	PremiumBuyDiamondsEntity load(@Param("param0") boolean param0, @Param("paymentProviderId") int paymentProviderId,
			@Param("deviceInfo") String deviceInfo);

	@ServiceMethod("4313")
	PremiumBuyDiamondsEntity load(@Param("param0") int param0);

	@ServiceMethod("4519")
	PremiumBuyDiamondsEntity loadForFiend(@Param("param0") int param0, @Param("userId") int userId);

	@ServiceMethod("4520")
	PremiumBuyDiamondsEntity loadForFiend(@Param("param0") boolean param0, @Param("userId") int userId, @Param("paymentProviderId") int paymentProviderId);
}
