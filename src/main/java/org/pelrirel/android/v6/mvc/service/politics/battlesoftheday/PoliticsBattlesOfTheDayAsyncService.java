package org.pelrirel.android.v6.mvc.service.politics.battlesoftheday;

import org.pelrirel.android.v6.mvc.service.AsyncService;

/**
 * Server calls for the politics battles of the day screen; each method is one request.
 */
public interface PoliticsBattlesOfTheDayAsyncService extends AsyncService {

}
