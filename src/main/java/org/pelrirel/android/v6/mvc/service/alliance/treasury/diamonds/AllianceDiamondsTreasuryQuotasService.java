/*
 * Declares the diamond treasury quota requests: setting the global quota, setting a personal
 * quota, resetting all, and a load. Quota values are longs sent under the key "parseLong". The
 * reset answers with the actions tab entity, not the quotas tab entity.
 */
package org.pelrirel.android.v6.mvc.service.alliance.treasury.diamonds;

import org.pelrirel.android.v6.mvc.entity.alliance.treasury.diamonds.AllianceDiamondTreasuryActionsTabEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.treasury.diamonds.AllianceDiamondTreasuryQuotasTabEntity;
import org.pelrirel.android.v6.mvc.entity.common.RequestResultEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

/**
 * Server calls for the alliance diamonds treasury quotas screen; each method is one request.
 */
public interface AllianceDiamondsTreasuryQuotasService extends AsyncService {

	@ServiceMethod("4034")
	AllianceDiamondTreasuryQuotasTabEntity setGlobalQuota(@Param("parseLong") long parseLong);

	/**
	 * Uses the same parseLong key for the quota as setGlobalQuota, and adds param0 as a second,
	 * int key.
	 */
	@ServiceMethod("4035")
	AllianceDiamondTreasuryQuotasTabEntity setPersonalQuota(@Param("param0") int param0, @Param("parseLong") long parseLong);

	@ServiceMethod("4036")
	AllianceDiamondTreasuryActionsTabEntity resetAll();

	@ServiceMethod("4037")
	RequestResultEntity load();
}
