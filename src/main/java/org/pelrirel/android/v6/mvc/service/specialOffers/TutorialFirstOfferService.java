package org.pelrirel.android.v6.mvc.service.specialOffers;

import org.pelrirel.android.v6.mvc.service.AsyncService;

/**
 * Server calls for the tutorial first offer screen; each method is one request.
 */
public interface TutorialFirstOfferService extends AsyncService {

}
