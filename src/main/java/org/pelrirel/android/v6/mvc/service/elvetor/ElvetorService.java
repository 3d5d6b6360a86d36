package org.pelrirel.android.v6.mvc.service.elvetor;

import org.pelrirel.android.v6.mvc.entity.elvetor.ElvetorEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

/**
 * Server calls for the elvetor screen; each method is one request.
 */
public interface ElvetorService extends AsyncService {

	/**
	 * The fallen units of the given UnitsType filter.
	 */
	@ServiceMethod("4826")
	ElvetorEntity load(@Param("filter") String filter);

	/**
	 * The revive calls; action is "free", "allFree", "paid" or "allPaid".
	 */
	@ServiceMethod("4827")
	ElvetorEntity reviveFreeUnits(@Param("action") String action, @Param("filter") String filter,
			@Param("quantity") int quantity, @Param("type") String type);

	@ServiceMethod("4827")
	ElvetorEntity reviveAllFreeUnits(@Param("action") String action, @Param("filter") String filter);

	@ServiceMethod("4827")
	ElvetorEntity revivePaidUnits(@Param("action") String action, @Param("filter") String filter,
			@Param("cost") long cost, @Param("quantity") int quantity, @Param("type") String type);

	@ServiceMethod("4827")
	ElvetorEntity reviveAllPaidUnits(@Param("action") String action, @Param("filter") String filter,
			@Param("cost") long cost);
}
