package org.pelrirel.android.v6.mvc.service.alliance.treasury;

import org.pelrirel.android.v6.mvc.entity.alliance.description.DalnoToEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.treasury.AllianceTreasuryAllDonationsTabEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.treasury.AllianceTreasuryDonateTabEntity;
import org.pelrirel.android.v6.mvc.controller.alliance.treasury.AllianceTreasuryController;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

/**
 * Server calls for the alliance treasury screen; each method is one request.
 */
public interface AllianceTreasuryAsyncService extends AsyncService {

	@ServiceMethod("4027")
	AllianceTreasuryDonateTabEntity loadDonate();

	@ServiceMethod("4028")
	AllianceTreasuryAllDonationsTabEntity loadAllDonations();
	/** Donates the four resource amounts to the treasury; answers the donate tab. */
	@ServiceMethod("4719")
	AllianceTreasuryDonateTabEntity donate(@Param("resources") AllianceTreasuryController.Resource resources);
}
