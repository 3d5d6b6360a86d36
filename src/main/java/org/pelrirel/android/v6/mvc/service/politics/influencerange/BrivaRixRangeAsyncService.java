package org.pelrirel.android.v6.mvc.service.politics.influencerange;

import org.pelrirel.android.v6.mvc.entity.politics.influencerange.BrivaRixRangeEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

/**
 * Server calls for the briva rix range screen; each method is one request.
 */
public interface BrivaRixRangeAsyncService extends AsyncService {

	@ServiceMethod("4501")
	BrivaRixRangeEntity loadInfuluenceRange();
}
