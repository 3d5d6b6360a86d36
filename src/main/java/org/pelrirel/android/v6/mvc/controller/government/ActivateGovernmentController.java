/*
 * Sends a government activation request and, when the reply arrives, opens GovernmentsFragment
 * with that reply as its model. The method builds a one-off GovernmentsAsyncService whose callback
 * wraps the result in a ViewAndModel and hands it to the receiver held in callback.
 */
package org.pelrirel.android.v6.mvc.controller.government;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.governments.GovernmentsAsyncService;
import org.pelrirel.android.v6.mvc.view.government.GovernmentsFragment;

public final class ActivateGovernmentController extends BaseController {
    public final void activateGovernment(int governmentId) {
        // A new service and a new callback are built on every call, so each activation request has
        // its own reply handler.
        GovernmentsAsyncService service = AsyncServiceFactory.createAsyncService(GovernmentsAsyncService.class,
                new AbstractAsyncServiceCallback(controllerCallback) {
                    @Override
                    public final <E extends Serializable> void onServiceResult
                            (E result) {
                        // When callback is null nothing is listening, and the reply is dropped
                        // without opening any view.
                        if (callback != null) {
                            ViewAndModel<Serializable> viewAndModel = new
                                    ViewAndModel
                                            <>(GovernmentsFragment.class, result);
                            callback.onViewAndModel(viewAndModel);
                        }
                    }
                });
        service.activateGovernment(governmentId);
    }
}
