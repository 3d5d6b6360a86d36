/*
 * Declares the calls on one wonder, each keyed by wonderId and each returning the wonder entity:
 * load under 3301, build under 3303 and activate under 3304.
 */
package org.pelrirel.android.v6.mvc.service.wonders;

import org.pelrirel.android.v6.mvc.entity.wonders.WonderEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

public interface WonderAsyncService extends AsyncService {

	@ServiceMethod("3301")
	WonderEntity load(@Param("wonderId") int wonderId);
	
	@ServiceMethod("3303")
	WonderEntity build(@Param("wonderId") int wonderId);
	
	@ServiceMethod("3304")
	WonderEntity activate(@Param("wonderId") int wonderId);
	
}
