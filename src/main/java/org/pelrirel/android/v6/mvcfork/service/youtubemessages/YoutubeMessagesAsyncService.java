package org.pelrirel.android.v6.mvcfork.service.youtubemessages;

import org.pelrirel.android.v6.mvc.service.AsyncService;

/**
 * Server calls for the youtube messages screen; each method is one request.
 */
public interface YoutubeMessagesAsyncService extends AsyncService {

}
