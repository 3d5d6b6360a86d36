/*
 * Tab controller for TechCalcFragment that switches tabs without contacting any service.
 */
package org.pelrirel.android.v6.mvc.controller.cydario.calculator;

import org.pelrirel.android.v6.mvc.controller.TabHostController;
import org.pelrirel.android.v6.mvc.view.technologyTree.calculator.TechCalcFragment;

public final class CalculatorController extends TabHostController<TechCalcFragment> {
		public CalculatorController() {
			super(TechCalcFragment.class);
		}

		@Override
		public final void selectTab(int tabIndex) {
			// Only indexes 0 and 1 are handled; any other index leaves the tab unchanged.
			switch(tabIndex) {
				case 0:
					TabServiceCallback buildingTabCallback = new TabServiceCallback(0);
					// A null result is passed straight to TabServiceCallback, so the tab switch
					// happens without a request.
					buildingTabCallback.onServiceResult(null);
					break;
				case 1:
					TabServiceCallback technologyTabCallback = new TabServiceCallback(1);
					technologyTabCallback.onServiceResult(null);
					break;
			}
		}
	}
