/*
 * Click listener that asks the resource depots service to load with arguments 0 and 0. The result
 * goes to a view callback built from the holdings controller's callback and the
 * ResourceDepotsSearchFragment class.
 */
package app.mapsearch;

import android.view.View;

import app.map.holdings.HoldingsController;
import org.pelrirel.android.v6.mvc.service.AsyncServiceCallbackForView;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.map.resourcedepots.ResourceDepotsService;
import org.pelrirel.android.v6.mvc.view.map.search.ResourceDepotsSearchFragment;

public final class ResourceDepotsClickListener implements View.OnClickListener {

	public final AllianceHoldingsPresenter panel;

	public ResourceDepotsClickListener(AllianceHoldingsPresenter panel) {
		this.panel = panel;
	}

	/**
	 * The panel's controller must be a HoldingsController, or the cast inside this method throws.
	 */
	@Override
	public final void onClick(View v) {
		((ResourceDepotsService) AsyncServiceFactory.createAsyncService(
				ResourceDepotsService.class,
				new AsyncServiceCallbackForView(
						((HoldingsController) AllianceHoldingsPresenter.controllerOf(panel)).callback,
						ResourceDepotsSearchFragment.class))).loadResourceDepots(0, 0);
	}

}
