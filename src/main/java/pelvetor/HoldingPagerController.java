/*
 * Presenter that requests current-holding data when created and again when state is restored,
 * sending both results through EconomyServiceCallback to open the PelveTorModel view.
 */
package pelvetor;

import android.os.Bundle;

import app.mvc.model.BasePresenter;

import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.pelvetor.economy.PelveTorEconomyCurrentHoldingAsyncService;

public final class HoldingPagerController extends BasePresenter {

	@Override
	public void onCreate2(Bundle bundle) {
		PelveTorEconomyCurrentHoldingAsyncService service = AsyncServiceFactory
				.createAsyncService(PelveTorEconomyCurrentHoldingAsyncService.class,
						new EconomyServiceCallback(callback));
		// Creation asks for the "prev" page, while restore instead calls loadNext with no
		// argument.
		service.loadPrevious("prev");
	}

	@Override
	public void onRestoreState(Bundle savedInstanceState) {

		PelveTorEconomyCurrentHoldingAsyncService service = AsyncServiceFactory
				.createAsyncService(PelveTorEconomyCurrentHoldingAsyncService.class,
						new EconomyServiceCallback(callback));
		service.loadNext();
	}
}
