/*
 * Loads data for one economy tab at a time, choosing the service by tab position and handing that
 * position to the result callback.
 */
package pelvetor;

import app.throne2.PelveTorModel;
import app.mvc.model.ViewPresenter;

import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.pelvetor.economy.PelveTorEconomyCurrentHoldingAsyncService;
import org.pelrirel.android.v6.mvc.service.pelvetor.economy.PelveTorEconomyWholeEmpireAsyncService;

public final class EconomyTabController extends ViewPresenter<PelveTorModel> {

	public EconomyTabController() {
		super(PelveTorModel.class);
	}

	@Override
	public void updateTab(int position) {
		// Only positions 0 and 1 are served; any other position starts no request.
		switch (position) {
			case 0:
				PelveTorEconomyCurrentHoldingAsyncService service0 = AsyncServiceFactory
						.createAsyncService(PelveTorEconomyCurrentHoldingAsyncService.class,
								new ViewServiceCallback(0));
				service0.load();
				break;
			case 1:
				PelveTorEconomyWholeEmpireAsyncService service = AsyncServiceFactory
						.createAsyncService(PelveTorEconomyWholeEmpireAsyncService.class,
								new ViewServiceCallback(1));
				service.load();
				break;
		}
	}
}
