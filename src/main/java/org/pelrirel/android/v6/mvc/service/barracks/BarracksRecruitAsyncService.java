package org.pelrirel.android.v6.mvc.service.barracks;

import org.pelrirel.android.v6.mvc.service.AsyncService;

/**
 * Server calls for the barracks recruit screen; each method is one request.
 */
public interface BarracksRecruitAsyncService extends AsyncService {

}
