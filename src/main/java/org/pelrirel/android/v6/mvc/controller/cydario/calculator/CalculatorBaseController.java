/*
 * Calculator template: calculate builds a CydaRioAsyncService whose callback hands every result to
 * updateListener, then leaves it to the subclass's performCalculation to choose which request to
 * send. Subclasses decide only the request; the service creation and the path the result takes are
 * shared by all of them.
 */
package org.pelrirel.android.v6.mvc.controller.cydario.calculator;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.cydaRio.CydaRioAsyncService;

public abstract class CalculatorBaseController extends BaseController {

	/**
	 * The parameter names are positional only, since subclasses read slots such as building and
	 * buildingLevel as technology, alliance or research values.
	 */
	public final void calculate(int currentResource, int currentEmployment, int building, int buildingLevel, int treasureLevel, 
								int deal, int hardenedForestLevel, String type) {
        CydaRioAsyncService service = AsyncServiceFactory
                .createAsyncService(CydaRioAsyncService.class, new AbstractAsyncServiceCallback(controllerCallback) {
                    @Override
                    public final <E extends Serializable> void onServiceResult(E result) {
                        // The result goes to updateListener with null as the second argument, not
                        // wrapped with a view class. updateListener is read when the answer
                        // arrives, not when calculate runs.
                        CalculatorBaseController.this.updateListener.onViewResult(result, null);
                    }
                });
        // The service is created first, so the subclass receives it with the callback already
        // attached.
        performCalculation(service, currentResource, currentEmployment, building, buildingLevel, treasureLevel, deal, hardenedForestLevel, type);
    }

    /**
     * Implementations choose which service method, if any, is called; when none is called,
     * updateListener gets nothing.
     */
    protected abstract void performCalculation(CydaRioAsyncService service, int currentResource, int currentEmployment,
			int building, int buildingLevel, int treasureLevel, int deal,
			int hardenedForestLevel, String type);

}
