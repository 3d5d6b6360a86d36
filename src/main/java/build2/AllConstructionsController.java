/*
 * Creates the async services behind the constructions list and routes each answer back through
 * this presenter's callback. The list result reaches AllConstructionsView through
 * AllConstructionsCallback.
 */
package build2;

import org.pelrirel.android.v6.mvc.service.AsyncServiceCallbackForView;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.premium.PremiumBuyDiamondsAsyncService;
import org.pelrirel.android.v6.mvc.view.premium.PremiumBuyDiamondsView;
import org.pelrirel.android.v6.mvc.service.build.AllConstructionsAsyncService;

import app.mvc.model.BasePresenter;

public final class AllConstructionsController extends BasePresenter {

	public final AllConstructionsAsyncService loadAllConstructions() {
		// Returns the service without starting it, so the caller picks the load to run. The
		// callback keeps the presenter callback reference held at this call.
		return AsyncServiceFactory.createAsyncService(AllConstructionsAsyncService.class,
				new AllConstructionsCallback(callback));
	}

	/**
	 * Leaves the constructions list for the diamond purchase view; the answer opens it through this
	 * presenter's callback.
	 */
	public final void openDiamondsShop() {
		AsyncServiceFactory.createAsyncService(PremiumBuyDiamondsAsyncService.class,
				new AsyncServiceCallbackForView(callback, PremiumBuyDiamondsView.class)).load(1);
	}
}
