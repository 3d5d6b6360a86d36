package org.pelrirel.android.v6.mvc.service.messages;

import org.pelrirel.android.v6.mvc.entity.messages.MessagesHomeViewEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

/**
 * Server calls for the messages home screen; each method is one request.
 */
public interface MessagesHomeAsyncService extends AsyncService {

	@ServiceMethod("4275")
	MessagesHomeViewEntity load();
}
