/*
 * Declares the service calls for the current-holding economy view, each returning the same entity
 * type. load is bound to id 224, while loadNext and loadPrevious share id 9999 and differ only in
 * the to argument that loadPrevious sends.
 */
package org.pelrirel.android.v6.mvc.service.pelvetor.economy;

import org.pelrirel.android.v6.mvc.entity.pelvetor.economy.PelveTorEconomyCurrentHoldingEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

public interface PelveTorEconomyCurrentHoldingAsyncService extends
		AsyncService {

	@ServiceMethod("224")
	PelveTorEconomyCurrentHoldingEntity load();
	
	@ServiceMethod("9999")
	PelveTorEconomyCurrentHoldingEntity loadNext();
	
	/**
	 * The Java parameter is named where, but its value goes out under the name to.
	 */
	@ServiceMethod("9999")
	PelveTorEconomyCurrentHoldingEntity loadPrevious(@Param("to") String where);
}
