package org.pelrirel.android.v6.mvc.service.alliance.lorlezo;

import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.controller.premium.PremiumMainAsyncService;
import org.pelrirel.android.v6.mvc.entity.alliance.lorlezo.LorleZoPackage;
import org.pelrirel.android.v6.mvc.entity.alliance.lorlezo.LorleZoRewardsTabEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.lorlezo.LorleZoDonateTabEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.lorlezo.LorleZoBonusesTabEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.lorlezo.LorleZoGeneralTabEntity;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;

/**
 * Server calls for the lorle zo screen; each method is one request.
 */
public interface LorleZoAsyncService extends AsyncService {
	/**
	 * The general tab; storeId is the store's payment provider id.
	 */
	@ServiceMethod("4805")
	LorleZoGeneralTabEntity loadGeneralLorleZo(@Param("storeId") int storeId);

	@ServiceMethod("4806")
	LorleZoBonusesTabEntity loadBonusesTab();

	@ServiceMethod("4807")
	LorleZoDonateTabEntity loadDonateTab(@Param("storeId") int storeId);

	@ServiceMethod("4808")
	LorleZoRewardsTabEntity loadRewardsTab();

	@ServiceMethod("4809")
	LorleZoRewardsTabEntity claimRewards();

	/**
	 * The package a member may be given, priced for the store.
	 */
	@ServiceMethod("4810")
	LorleZoPackage getLorleZoPackage(@Param("userId") String userId, @Param("storeName") String storeName);

	/**
	 * Tells the server which package the player is about to buy; nothing handles the reply.
	 */
	@ServiceMethod("4811")
	BaseEntity sendIntention(@Param("intention") String intention, @Param("realPrice") PremiumMainAsyncService.RealPrice realPrice);
}
