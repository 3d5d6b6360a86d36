/*
 * Declares the calls of the current telvi dex screen: loading it, opening holdings, sending a
 * move, and stepping to the next or previous entry. loadCurrent, loadNext and loadPrevious answer
 * with the same entity, while holdings and moves have their own.
 */
package org.pelrirel.android.v6.mvc.service.commandcenter.telvidex;

import org.pelrirel.android.v6.mvc.entity.commandcenter.telvidex.TelviDexCurrentEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.telvidex.TelviDexCurrentHoldingsEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.telvidex.TelviDexCurrentMoveEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;
import org.pelrirel.android.v6.mvc.view.commandcenter.campaign.Units;
import org.pelrirel.android.v6.mvc.view.commandcenter.telvidex.TelviDexCurrentHoldingsView;

/**
 * Server calls for the telvi dex current screen; each method is one request.
 */
public interface TelviDexCurrentAsyncService extends AsyncService {

	@ServiceMethod("4123")
	TelviDexCurrentEntity loadCurrent();

	@ServiceMethod("4382")
	TelviDexCurrentHoldingsEntity openHoldings();

	/**
	 * Takes a move type flag, the origins as view-side Units and the targets as the holdings
	 * view's Holdings type; both arrays go as given.
	 */
	@ServiceMethod("4383")
	TelviDexCurrentMoveEntity telviDex(@Param("moveTypeFlag") int moveTypeFlag, @Param("moveOrigins") Units[] moveOrigins, @Param("holdings") TelviDexCurrentHoldingsView.Holdings[] holdings);

	@ServiceMethod("4688")
	TelviDexCurrentEntity loadNext();

	@ServiceMethod("4689")
	TelviDexCurrentEntity loadPrevious(@Param("param0") String param0);
}
