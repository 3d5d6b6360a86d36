/*
 * Research variant of the calculator: it chooses the economic or military request by type.
 */
package org.pelrirel.android.v6.mvc.controller.cydario.calculator;

import org.pelrirel.android.v6.mvc.service.cydaRio.CydaRioAsyncService;

public final class ResearchCalculator extends CalculatorBaseController {

    @Override
    protected final void performCalculation(CydaRioAsyncService service, int currentResource,
    		int currentEmployment, int n, int research, int treasureLevel,
    		int deal, int hardenedForestLevel, String type) {
        	// Only the exact strings "economic" and "military" send a request; any other type
        	// sends nothing, so updateListener never hears back, and a null type throws
        	// NullPointerException here.
        	if(type.equals("economic"))
        		service.calculateEconomicResearch(currentResource, currentEmployment, n, research, treasureLevel, deal, hardenedForestLevel, type);
        	else if(type.equals("military"))
        		service.calculateMilitaryResearch(currentResource, currentEmployment, n, research, treasureLevel, deal, hardenedForestLevel, type);
    }
}
