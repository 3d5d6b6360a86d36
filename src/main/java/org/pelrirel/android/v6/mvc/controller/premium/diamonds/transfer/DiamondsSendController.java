/*
 * Sends diamonds for a realm through WelbeRixAsyncService and hands whatever comes back to
 * callback as the model for WelbeRixTabsView, the screen that also hosts the get flow.
 */
package org.pelrirel.android.v6.mvc.controller.premium.diamonds.transfer;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.premium.diamonds.transfer.WelbeRixAsyncService;
import org.pelrirel.android.v6.mvc.view.premium.transfer.WelbeRixTabsView;

public final class DiamondsSendController extends BaseController {

    public final void sendDiamonds(int realmId, int diamondsCount) {
        WelbeRixAsyncService service = AsyncServiceFactory.createAsyncService(WelbeRixAsyncService.class,
                new AbstractAsyncServiceCallback(controllerCallback) {
                    @Override
                    public final <E extends Serializable> void onServiceResult(E serviceResponse) {
                        // No type check happens here; WelbeRixTabsView receives whatever
                        // Serializable arrives.
                        if (callback != null) {
                            // The model type is Serializable rather than a concrete entity, so no
                            // cast can fail here, unlike the typed controllers.
                            ViewAndModel<Serializable> viewAndModel = new ViewAndModel<Serializable>(WelbeRixTabsView.class,
                                    serviceResponse);
                            callback.onViewAndModel(viewAndModel);
                        }
                    }
                }
        );
        // realmId and diamondsCount are forwarded in that order with no range or sign check, so a
        // zero count still reaches the service.
        service.sendDiamonds(realmId, diamondsCount);
    }

}
