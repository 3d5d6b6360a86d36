/*
 * Declares the disband screen requests: loading one barrack type, disbanding a count of units of a
 * given type, and stepping to the next or previous entry. Every call answers with the same disband
 * entity. loadNext sends no arguments, while loadPrevious sends a single string under param0.
 */
package org.pelrirel.android.v6.mvc.service.barracks;

import org.pelrirel.android.v6.mvc.entity.barracks.BarracksDisbandEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

/**
 * Server calls for the barracks disband screen; each method is one request.
 */
public interface BarracksDisbandAsyncService extends AsyncService {

	@ServiceMethod("4669")
	BarracksDisbandEntity load(@Param("barrackType") int barrackType);

	@ServiceMethod("4670")
	BarracksDisbandEntity disband(@Param("barrackType") int barrackType, @Param("unitType") String unitType, @Param("cntUnitsToDisband") int cntUnitsToDisband);

	@ServiceMethod("4671")
	BarracksDisbandEntity loadNext();

	@ServiceMethod("4672")
	BarracksDisbandEntity loadPrevious(@Param("param0") String param0);
}
