/*
 * Declares the alliance diamond treasury calls: a diamond log taking one int, the total, and the
 * actions tab with its draw and donate calls. Draw, donate and load all answer with the same
 * actions-tab entity, so their results share one shape.
 */
package org.pelrirel.android.v6.mvc.service.alliance.treasury.diamonds;

import org.pelrirel.android.v6.mvc.entity.alliance.treasury.diamonds.AllianceDiamondTreasuryActionsTabEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.treasury.diamonds.AllianceDiamondTreasuryDiamondLogEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.treasury.diamonds.AllianceDiamondTreasuryTotalEntity;
import org.pelrirel.android.v6.mvc.entity.build.BuildScreenEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

/**
 * Server calls for the alliance diamonds treasury actions screen; each method is one request.
 */
public interface AllianceDiamondsTreasuryActionsService extends AsyncService {

	@ServiceMethod("4029")
	AllianceDiamondTreasuryDiamondLogEntity loadDiamondsLog(@Param("i") int i);

	@ServiceMethod("4030")
	AllianceDiamondTreasuryTotalEntity loadTotal();

	@ServiceMethod("4031")
	AllianceDiamondTreasuryActionsTabEntity draw(@Param("amountRef") int amountRef);

	/**
	 * anonymous is sent as its own boolean beside the amount; amountRef has the same name as in
	 * draw.
	 */
	@ServiceMethod("4032")
	AllianceDiamondTreasuryActionsTabEntity donate(@Param("amountRef") int amountRef, @Param("anonymous") boolean anonymous);

	@ServiceMethod("4033")
	AllianceDiamondTreasuryActionsTabEntity load();
}
