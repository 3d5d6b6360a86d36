/*
 * Loads simulator data for a report id and opens SimulatorView with the reply. The service comes
 * from AsyncServiceFactory with a callback bound to controllerCallback. Once loadSimulator
 * answers, the result is wrapped in a ViewAndModel without a bundle.
 */
package org.pelrirel.android.v6.mvc.controller.commandcenter2;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.commandcenter.simulator.SimulatorAsyncService;
import org.pelrirel.android.v6.mvc.view.commandcenter.simulator.SimulatorView;

public final class SimulatorReplayController extends BaseController {

    public final void loadSimulatorReport(int reportId) {
        SimulatorAsyncService simulatorService = AsyncServiceFactory.createAsyncService(SimulatorAsyncService.class,
                new AbstractAsyncServiceCallback(controllerCallback) {

                    @Override
                    public <E extends Serializable> void onServiceResult(E entity) {
                        // A reply that arrives while callback is null is discarded, and no view
                        // opens.
                        if (callback == null) {
                            return;
                        }
                        ViewAndModel<Serializable> viewAndModel = new ViewAndModel<Serializable>(SimulatorView.class, entity);
                        callback.onViewAndModel(viewAndModel);
                    }
                });
        // reportId goes as is to loadSimulator, the same call that
        // CommandCenterController.loadSimulator makes with its own id.
        simulatorService.loadSimulator(reportId);
    }

}
