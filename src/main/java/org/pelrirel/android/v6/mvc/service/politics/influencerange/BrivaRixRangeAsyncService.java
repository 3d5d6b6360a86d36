package org.pelrirel.android.v6.mvc.service.politics.influencerange;

import org.pelrirel.android.v6.mvc.service.AsyncService;

/**
 * Server calls for the briva rix range screen; each method is one request.
 */
public interface BrivaRixRangeAsyncService extends AsyncService {

}
