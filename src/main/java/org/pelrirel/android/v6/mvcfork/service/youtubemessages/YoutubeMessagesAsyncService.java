package org.pelrirel.android.v6.mvcfork.service.youtubemessages;

import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;
import org.pelrirel.android.v6.mvcfork.entity.youtubemessages.YoutubeMessagesEntity;

/**
 * Server calls for the youtube messages screen; each method is one request.
 */
public interface YoutubeMessagesAsyncService extends AsyncService {

	/**
	 * Loads the videos that influencers recommend, with whether each was seen.
	 */
	@ServiceMethod("2456")
	YoutubeMessagesEntity loadYoutubeMessages();
}
