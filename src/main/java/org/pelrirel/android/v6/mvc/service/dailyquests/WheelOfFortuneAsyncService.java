package org.pelrirel.android.v6.mvc.service.dailyquests;

import org.pelrirel.android.v6.mvc.service.AsyncService;

/**
 * Server calls for the wheel of fortune screen; each method is one request.
 */
public interface WheelOfFortuneAsyncService extends AsyncService {

}
