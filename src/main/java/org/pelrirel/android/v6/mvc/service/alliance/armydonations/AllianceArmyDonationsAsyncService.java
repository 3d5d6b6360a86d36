package org.pelrirel.android.v6.mvc.service.alliance.armydonations;

import org.pelrirel.android.v6.mvc.entity.alliance.armydonations.AllianceArmyDonationsEntity;

import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

/**
 * Server calls for the alliance army donations screen; each method is one request.
 */
public interface AllianceArmyDonationsAsyncService extends AsyncService {

	@ServiceMethod("4623")
	AllianceArmyDonationsEntity loadArmyDonations();
}
