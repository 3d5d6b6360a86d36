/*
 * Requests diamonds for a realm through WelbeRixAsyncService and shows the raw response in
 * WelbeRixTabsView. The send controller in this package works the same way, differing only in the
 * service method it calls.
 */
package org.pelrirel.android.v6.mvc.controller.premium.diamonds.transfer;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.premium.diamonds.transfer.WelbeRixAsyncService;
import org.pelrirel.android.v6.mvc.view.premium.transfer.WelbeRixTabsView;

public final class DiamondsGetController extends BaseController {

    public final void getDiamonds(int realmId, int diamondsCount) {
        WelbeRixAsyncService service = AsyncServiceFactory.createAsyncService(WelbeRixAsyncService.class,
                new AbstractAsyncServiceCallback(controllerCallback) {
                    @Override
                    public final <E extends Serializable> void onServiceResult(E serviceResponse) {
                        if (callback != null) {
                            // No cast: any Serializable response, including null, becomes the
                            // model for WelbeRixTabsView, the same view the send flow
                            // uses.
                            ViewAndModel<Serializable> viewAndModel = new ViewAndModel<Serializable>(WelbeRixTabsView.class,
                                    serviceResponse);
                            callback.onViewAndModel(viewAndModel);
                        }
                    }
                }
        );
        // realmId and diamondsCount go to the service in that order, without checks. The response
        // is delivered only while callback is set, and it is never inspected before reaching the
        // view.
        service.getDiamonds(realmId, diamondsCount);
    }

}
