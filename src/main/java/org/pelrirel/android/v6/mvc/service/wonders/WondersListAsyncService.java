package org.pelrirel.android.v6.mvc.service.wonders;

import org.pelrirel.android.v6.mvc.entity.wonders.WondersListEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

/**
 * Declares one call with no arguments, bound to service id 3302, that returns the list of wonders.
 */
public interface WondersListAsyncService extends AsyncService {
	
	@ServiceMethod("3302")
	WondersListEntity load();
}
