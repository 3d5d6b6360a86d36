package org.pelrirel.android.v6.mvc.service.messages.notebook;

import org.pelrirel.android.v6.mvc.entity.messages.MessagesHomeViewEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

/**
 * Server calls for the notebook screen; each method is one request.
 */
public interface NotebookAsyncService extends AsyncService {

	@ServiceMethod("4283")
	MessagesHomeViewEntity load();
}
