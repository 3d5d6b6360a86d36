/*
 * TelviDex armies requests, all returning TelviDexArmiesEntity.
 */
package org.pelrirel.android.v6.mvc.service.commandcenter.telvidex;

import org.pelrirel.android.v6.mvc.entity.commandcenter.telvidex.TelviDexArmiesEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;
import org.pelrirel.android.v6.mvc.view.commandcenter.telvidex.TelviDexArmiesView;

/**
 * Server calls for the telvi dex armies screen; each method is one request.
 */
public interface TelviDexArmiesAsyncService extends AsyncService {

	@ServiceMethod("4380")
	TelviDexArmiesEntity loadArmies();

	/**
	 * Sends an array of TelviDexArmiesView.UnitsToMove, a type nested in the view class, so the
	 * view defines the argument shape.
	 */
	@ServiceMethod("4381")
	TelviDexArmiesEntity assembleArmies(@Param("moves") TelviDexArmiesView.UnitsToMove[] moves);

	@ServiceMethod("4644")
	TelviDexArmiesEntity loadNext();

	/**
	 * loadPrevious takes a String labelled param0 while loadNext takes nothing, the same paging
	 * pair as in the other command center services.
	 */
	@ServiceMethod("4645")
	TelviDexArmiesEntity loadPrevious(@Param("param0") String param0);
}
