package org.pelrirel.android.v6.mvc.service.barbarians;

import org.pelrirel.android.v6.mvc.service.AsyncService;

/**
 * Server calls for the barbarian threat screen; each method is one request.
 */
public interface BarbarianThreatAsyncService extends AsyncService {

}
