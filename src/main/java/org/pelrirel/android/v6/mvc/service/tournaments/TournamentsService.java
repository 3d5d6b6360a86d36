package org.pelrirel.android.v6.mvc.service.tournaments;

import org.pelrirel.android.v6.mvc.service.AsyncService;

/**
 * Server calls for the tournaments screen; each method is one request.
 */
public interface TournamentsService extends AsyncService {

}
