/*
 * Sends diamonds to a realm and shows the reply in WelbeRixTabsFragment. sendDiamonds takes a new
 * service from the protected factory method and calls sendDiamonds on it. The callback inside
 * forwards the reply, uncast, to the controller's callback.
 */
package org.pelrirel.android.v6.mvc.controller.premium.diamonds.transfer;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.AbstractController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.premium.diamonds.transfer.WelbeRixAsyncService;
import org.pelrirel.android.v6.mvc.view.premium.diamonds.transfer.WelbeRixTabsFragment;

public class WelbeRixSendController extends AbstractController {

    /**
     * Sends the given amount of diamonds to the given realm.
     * 
     * @param realmId
     *            the ID of the realm to which to send the diamonds
     * @param diamondsCount
     *            the amount of diamonds.
     */
    public void sendDiamonds(int realmId, int diamondsCount) {
        // Each call gets a fresh service and callback, so each transfer's reply is delivered on
        // its own.
        WelbeRixAsyncService service = getWelbeRixSendAsyncService();
        service.sendDiamonds(realmId, diamondsCount);
    }

    /**
     * This factory can be overridden. It matches the one in the get controller except for the
     * controller whose callback it reads.
     */
    protected WelbeRixAsyncService getWelbeRixSendAsyncService() {
        WelbeRixAsyncService service = AsyncServiceFactory
                .createAsyncService(WelbeRixAsyncService.class,
                        new AbstractAsyncServiceCallback(callback) {

                            @Override
                            public <E extends Serializable> void onServiceResult(
                                    E result) {
                                if (WelbeRixSendController.this.callback != null) {
                                    // The reply's type is not checked, so whatever the service
                                    // returns is what the fragment receives. Nothing is delivered
                                    // while the callback is null.
                                    ViewAndModel<Serializable> viewAndModel = new ViewAndModel<Serializable>(
                                            WelbeRixTabsFragment.class,
                                            result);
                                    WelbeRixSendController.this.callback.onResult(viewAndModel);
                                }
                            }
                        });
        return service;
    }
}
