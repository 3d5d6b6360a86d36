package org.pelrirel.android.v6.mvc.service.meldenor.zalrano;

import org.pelrirel.android.v6.mvc.service.AsyncService;

/**
 * Server calls for the zalra no screen; each method is one request.
 */
public interface ZalraNoAsyncService extends AsyncService {

}
