/*
 * TelviDex holdings requests, all returning TelviDexHoldingsEntity.
 */
package org.pelrirel.android.v6.mvc.service.commandcenter.telvidex;

import java.util.ArrayList;
import org.pelrirel.android.v6.mvc.entity.commandcenter.telvidex.TelviDexHoldingsEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;
import org.pelrirel.android.v6.mvc.view.commandcenter.telvidex.TelviDexHoldingsView;

/**
 * Server calls for the telvi dex holdings screen; each method is one request.
 */
public interface TelviDexHoldingsAsyncService extends AsyncService {

	@ServiceMethod("4384")
	TelviDexHoldingsEntity assembleHolding(@Param("selectedHoldings") ArrayList<TelviDexHoldingsView.SelectedHolding> selectedHoldings);

	@ServiceMethod("4641")
	TelviDexHoldingsEntity assembleHolding(@Param("selectedHoldings") TelviDexHoldingsView.SelectedHolding[] selectedHoldings);

	@ServiceMethod("4642")
	TelviDexHoldingsEntity loadNext();

	@ServiceMethod("4643")
	TelviDexHoldingsEntity loadPrevious(@Param("param0") String param0);

	@ServiceMethod("4690")
	TelviDexHoldingsEntity loadHoldings();
}
