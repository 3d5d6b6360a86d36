/*
 * Sends a diamond donation through DiamondsDonationAsyncService and shows the answer in
 * DiamondsDonateView as a DiamondsDonateEntity wrapped in a ViewAndModel.
 */
package org.pelrirel.android.v6.mvc.controller.premium.diamonds.donate;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.entity.premium.diamonds.donate.DiamondsDonateEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.premium.diamonds.donate.DiamondsDonationAsyncService;
import org.pelrirel.android.v6.mvc.view.premium.donate.DiamondsDonateView;

public final class DiamondsDonationController extends BaseController {

    public final void donateDiamonds(final int id, int amount) {
        DiamondsDonationAsyncService service = AsyncServiceFactory.createAsyncService(DiamondsDonationAsyncService.class,
                new AbstractAsyncServiceCallback(controllerCallback) {
                    @Override
                    public final <E extends Serializable> void onServiceResult(E serviceResponse) {
                        // With no callback the result is dropped. A response of any type other
                        // than DiamondsDonateEntity throws ClassCastException at the cast, while
                        // null passes through.
                        if (callback != null) {
                            ViewAndModel<DiamondsDonateEntity> viewAndModel = new ViewAndModel<DiamondsDonateEntity>(DiamondsDonateView.class,
                                    (DiamondsDonateEntity) serviceResponse);
                            callback.onViewAndModel(viewAndModel);
                        }
                    }
                }
        );
        // id and amount reach the service unchanged, so a zero or negative amount is not stopped
        // here.
        service.donate(id, amount);
    }

}
