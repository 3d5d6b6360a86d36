package org.pelrirel.android.v6.mvc.service.commandcenter.telvidex;

import java.io.Serializable;
import java.util.ArrayList;
import org.pelrirel.android.v6.mvc.entity.commandcenter.telvidex.TelviDexHoldingsEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

/**
 * Server calls for the telvi dex holdings screen; each method is one request.
 */
public interface TelviDexHoldingsAsyncService extends AsyncService {

	@ServiceMethod("4384")
	TelviDexHoldingsEntity assembleHolding(@Param("selectedHoldings") ArrayList<SelectedHolding> selectedHoldings);

	/**
	 * One selected holding of the server data.
	 */
	public static class SelectedHolding implements Serializable {

		private static final long serialVersionUID = 1L;
	}
}
