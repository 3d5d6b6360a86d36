/*
 * Alliance-building variant of the calculator: CalculatorBaseController.calculate creates the
 * service and callback, and this override only picks the request.
 */
package org.pelrirel.android.v6.mvc.controller.cydario.calculator;

import org.pelrirel.android.v6.mvc.service.cydaRio.CydaRioAsyncService;

public final class AllianceBuildingCalculator extends CalculatorBaseController {

    @Override
    protected final void performCalculation(CydaRioAsyncService service, int currentResource,
    		int currentEmployment, int building, int buildingLevel,
    		int treasureLevel, int deal, int hardenedForestLevel, String type) {
          // The answer reaches updateListener through the callback that calculate set up, not
          // through this method.
          service.calculateAllianceBuilding(currentResource, currentEmployment, building, buildingLevel, treasureLevel, deal, type);
        
    }
}
