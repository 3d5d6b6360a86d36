/*
 * Requests diamonds from a realm and shows the reply in WelbeRixTabsFragment. getDiamonds asks the
 * protected factory method for a new service, then calls getDiamonds on it. The callback built
 * there forwards whatever comes back to the controller's callback.
 */
package org.pelrirel.android.v6.mvc.controller.premium.diamonds.transfer;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.AbstractController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.premium.diamonds.transfer.WelbeRixAsyncService;
import org.pelrirel.android.v6.mvc.view.premium.diamonds.transfer.WelbeRixTabsFragment;

public class WelbeRixGetController extends AbstractController {

    /**
     * Gets the given amount of diamonds from the given realm.
     * 
     * @param realmId
     *            the ID of the realm from which to get the diamonds
     * @param diamondsCount
     *            the amount of diamonds.
     */
    public void getDiamonds(int realmId, int diamondsCount) {
        // Each call creates its own service, so concurrent requests don't share a callback.
        WelbeRixAsyncService service = getWelbeRixGetAsyncService();
        service.getDiamonds(realmId, diamondsCount);
    }

    /**
     * This method is protected so subclasses can swap the service. The send controller builds an
     * identical one for the opposite direction.
     */
    protected WelbeRixAsyncService getWelbeRixGetAsyncService() {
        WelbeRixAsyncService service = AsyncServiceFactory
                .createAsyncService(WelbeRixAsyncService.class,
                        new AbstractAsyncServiceCallback(callback) {

                            @Override
                            public <E extends Serializable> void onServiceResult(
                                    E result) {
                                if (WelbeRixGetController.this.callback != null) {
                                    // The reply is not cast, so any Serializable reaches the
                                    // fragment as is. It is dropped only when the callback is
                                    // null.
                                    ViewAndModel<Serializable> viewAndModel = new ViewAndModel<Serializable>(
                                            WelbeRixTabsFragment.class,
                                            result);
                                    WelbeRixGetController.this.callback.onResult(viewAndModel);
                                }
                            }
                        });
        return service;
    }
}
