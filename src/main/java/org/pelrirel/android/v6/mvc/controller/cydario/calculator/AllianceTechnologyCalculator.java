/*
 * Alliance-technology variant of the calculator: CalculatorBaseController.calculate creates the
 * service and callback, and this override only picks the request.
 */
package org.pelrirel.android.v6.mvc.controller.cydario.calculator;

import org.pelrirel.android.v6.mvc.service.cydaRio.CydaRioAsyncService;

public final class AllianceTechnologyCalculator extends CalculatorBaseController {

    @Override
    protected final void performCalculation(CydaRioAsyncService service, int currentResource,
    		int currentEmployment, int technology, int alliance,
    		int treasureLevel, int deal, int hardenedForestLevel, String type) {
          // The third and fourth slots of calculate carry technology and alliance here instead of
          // building and buildingLevel, so callers must fill them in that order.
          service.calculateAllianceTechnology(currentResource, currentEmployment, technology, alliance, treasureLevel, deal, type);
        
    }
}
