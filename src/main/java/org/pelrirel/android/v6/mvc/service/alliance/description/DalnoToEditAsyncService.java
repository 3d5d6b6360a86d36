package org.pelrirel.android.v6.mvc.service.alliance.description;

import org.pelrirel.android.v6.mvc.entity.alliance.description.DalnoToEditEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

/**
 * Server calls for editing the alliance description; each method is one request.
 */
public interface DalnoToEditAsyncService extends AsyncService {

	@ServiceMethod("4650")
	DalnoToEditEntity loadDescriptionEdit();

	@ServiceMethod("4651")
	DalnoToEditEntity doDescriptionEdit(@Param("description") String description);
}
