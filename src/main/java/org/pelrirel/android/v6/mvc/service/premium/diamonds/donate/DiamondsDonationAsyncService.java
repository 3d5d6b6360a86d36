package org.pelrirel.android.v6.mvc.service.premium.diamonds.donate;

import org.pelrirel.android.v6.mvc.service.AsyncService;

/**
 * Server calls for the diamonds donation screen; each method is one request.
 */
public interface DiamondsDonationAsyncService extends AsyncService {

}
