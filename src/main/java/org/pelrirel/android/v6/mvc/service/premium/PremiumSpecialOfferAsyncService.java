package org.pelrirel.android.v6.mvc.service.premium;

import org.pelrirel.android.v6.mvc.service.AsyncService;

/**
 * Server calls for the premium special offer screen; each method is one request.
 */
public interface PremiumSpecialOfferAsyncService extends AsyncService {

}
