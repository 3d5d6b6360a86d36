package org.pelrirel.android.v6.mvc.service.alliance.armydonations;

import org.pelrirel.android.v6.mvc.service.AsyncService;

/**
 * Server calls for the alliance army donations screen; each method is one request.
 */
public interface AllianceArmyDonationsAsyncService extends AsyncService {

}
