/*
 * Tab controller for AllianceCalcFragment that switches tabs without contacting any service.
 */
package org.pelrirel.android.v6.mvc.controller.cydario.calculator;

import org.pelrirel.android.v6.mvc.controller.TabHostController;
import org.pelrirel.android.v6.mvc.view.technologyTree.calculator.AllianceCalcFragment;

public final class AllianceCalculatorController extends 
			TabHostController<AllianceCalcFragment> {
		public AllianceCalculatorController() {
			super(AllianceCalcFragment.class);
		}

		@Override
		public final void selectTab(int tabIndex) {
			switch(tabIndex) {
				case 0:
					TabServiceCallback buildingTabCallback = new TabServiceCallback(0);
					// TabServiceCallback is invoked by hand with a null result, so the tab switch
					// goes through the usual callback path without any request being sent.
					buildingTabCallback.onServiceResult(null);
					break;
				case 1:
					TabServiceCallback technologyTabCallback = new TabServiceCallback(1);
					technologyTabCallback.onServiceResult(null);
					break;
			}
		}
	}
