/*
 * Requests simulator data for one report and shows the reply in SimulatorView. loadSimulatorReport
 * creates the service with a callback bound to controllerCallback and sends loadSimulator. The
 * reply later becomes a ViewAndModel that carries no bundle.
 */
package org.pelrirel.android.v6.mvc.controller.commandcenter2;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.commandcenter.simulator.SimulatorAsyncService;
import org.pelrirel.android.v6.mvc.view.commandcenter.simulator.SimulatorView;

public final class SimulatorReportController extends BaseController {

    public final void loadSimulatorReport(int reportId) {
        SimulatorAsyncService simulatorService = AsyncServiceFactory.createAsyncService(SimulatorAsyncService.class,
                new AbstractAsyncServiceCallback(controllerCallback) {

                    @Override
                    public <E extends Serializable> void onServiceResult(E entity) {
                        // Without a callback the reply is dropped and nothing is displayed.
                        if (callback == null) {
                            return;
                        }
                        ViewAndModel<Serializable> viewAndModel = new ViewAndModel<Serializable>(SimulatorView.class, entity);
                        callback.onViewAndModel(viewAndModel);
                    }
                });
        // The only input sent is reportId. No extra view arguments are collected for the reply.
        simulatorService.loadSimulator(reportId);
    }

}
