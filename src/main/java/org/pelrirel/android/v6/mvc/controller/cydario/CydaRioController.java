/*
 * Each public method creates a CydaRioAsyncService through AsyncServiceFactory, sends one load
 * request and returns. The service is given an AsyncServiceCallbackForView that pairs the shared
 * controllerCallback with one view class, and that callback routes the asynchronous result to that
 * view. The class keeps no fields of its own, and every call builds a fresh service and callback,
 * so the methods are independent and can be called in any order.
 */
package org.pelrirel.android.v6.mvc.controller.cydario;

import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.service.AsyncServiceCallbackForView;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.cydaRio.CydaRioAsyncService;
import org.pelrirel.android.v6.mvc.view.technologyTree.calculator.AllianceCalcFragment;
import org.pelrirel.android.v6.mvc.view.technologyTree.calculator.TechCalcFragment;
import org.pelrirel.android.v6.mvc.view.technologyTree.tree.CydaRioTabsPrimary;
import org.pelrirel.android.v6.mvc.view.technologyTree.tree.CydaRioTabsSecondary;
import org.pelrirel.android.v6.mvc.view.technologyTree.tree.UnitCydaRioFragment;

public final class CydaRioController extends BaseController {

	public final void showDevelopmentTree() {
		// The callback, with its target view, is attached before the request is sent, so it is in
		// place whenever the asynchronous answer comes back.
		CydaRioAsyncService asyncService = AsyncServiceFactory
				.createAsyncService(CydaRioAsyncService.class, new AsyncServiceCallbackForView(controllerCallback, CydaRioTabsPrimary.class));
		// The second argument 1 is shared with showResearchTree; only the first argument and the
		// target view differ between the two.
		asyncService.loadDevelopmentAndResearchTree(1, 1);
	}

	/**
	 * This sends the same request as showDevelopmentTree with 2 as the first argument, and the
	 * result is shown in CydaRioTabsSecondary.
	 */
	public final void showResearchTree() {
		AsyncServiceFactory
				.createAsyncService(CydaRioAsyncService.class, new AsyncServiceCallbackForView(controllerCallback, CydaRioTabsSecondary.class))
				.loadDevelopmentAndResearchTree(2, 1);
	}

	/**
	 * Like the other show methods, this takes no arguments; loadUnitsTree sends the whole request
	 * and UnitCydaRioFragment receives the result.
	 */
	public final void showUnitsTree() {
		CydaRioAsyncService asyncService = AsyncServiceFactory
				.createAsyncService(CydaRioAsyncService.class, new AsyncServiceCallbackForView(controllerCallback, UnitCydaRioFragment.class));
		asyncService.loadUnitsTree();
	}

	/**
	 * TechCalcFragment, the view loaded here, is the same one that CalculatorController hosts as
	 * tabs.
	 */
	public final void showCalculator() {
		CydaRioAsyncService asyncService = AsyncServiceFactory
				.createAsyncService(CydaRioAsyncService.class, new AsyncServiceCallbackForView(controllerCallback, TechCalcFragment.class));
		asyncService.loadCalculator();
	}
	
	/**
	 * AllianceCalcFragment, the view loaded here, is the same one that
	 * AllianceCalculatorController hosts as tabs.
	 */
	public final void showAllianceCalculator() {
		CydaRioAsyncService asyncService = AsyncServiceFactory
				.createAsyncService(CydaRioAsyncService.class, new AsyncServiceCallbackForView(controllerCallback, AllianceCalcFragment.class));
		asyncService.loadAllianceCalculator();
	}

}
