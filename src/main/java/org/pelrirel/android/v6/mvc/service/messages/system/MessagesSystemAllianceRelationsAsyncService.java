package org.pelrirel.android.v6.mvc.service.messages.system;

import org.pelrirel.android.v6.mvc.service.AsyncService;

/**
 * Server calls for the messages system alliance relations screen; each method is one request.
 */
public interface MessagesSystemAllianceRelationsAsyncService extends AsyncService {

}
