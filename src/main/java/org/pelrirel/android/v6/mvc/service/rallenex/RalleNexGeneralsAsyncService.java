package org.pelrirel.android.v6.mvc.service.rallenex;

import org.pelrirel.android.v6.mvc.service.AsyncService;

/**
 * Server calls for the ralle nex generals screen; each method is one request.
 */
public interface RalleNexGeneralsAsyncService extends AsyncService {

}
