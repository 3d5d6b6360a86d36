/*
 * Building variant of the calculator: CalculatorBaseController.calculate creates the service and
 * callback, and this override only picks the request.
 */
package org.pelrirel.android.v6.mvc.controller.cydario.calculator;

import org.pelrirel.android.v6.mvc.service.cydaRio.CydaRioAsyncService;

public final class BuildingCalculator extends CalculatorBaseController {

    @Override
    protected final void performCalculation(CydaRioAsyncService service, int currentResource,
    		int currentEmployment, int building,
    		int buildingLevel, int treasureLevel, int deal,
    		int hardenedForestLevel, String type) {
          // Unlike the two alliance variants, this call also passes hardenedForestLevel, so every
          // calculate argument reaches the service in its original order.
          service.calculateBuilding(currentResource, currentEmployment, building, buildingLevel, treasureLevel, deal, hardenedForestLevel, type);
        
    }

	
}
