/*
 * Sends a diamond donation to a national team and routes the reply to DiamondsDonationWordCupView.
 * donate gets a freshly built service from the protected factory method and calls it once. The
 * service's reply flows through the anonymous callback, which casts it to DiamondsDonateEntity and
 * passes it on to the controller's callback.
 */
package org.pelrirel.android.v6.mvc.controller.premium.diamonds.donate;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.AbstractController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.entity.premium.diamonds.donate.DiamondsDonateEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.premium.diamonds.donate.DiamondsDonationAsyncService;
import org.pelrirel.android.v6.mvc.view.premium.diamonds.donate.DiamondsDonationWordCupView;

public class DiamondsDonateController extends AbstractController {

    /**
     * Sends the given amount of diamonds to the National Team with the given
     * ID.
     * 
     * @param nationalTeamId
     *            the ID of the team to receive the diamonds
     * @param amount
     *            the amount of diamonds.
     */
    public void donate(int nationalTeamId, int amount) {
        // A new service and callback are built on every donation, so two quick donations produce
        // two independent replies.
        DiamondsDonationAsyncService service = getDiamondsDonateSendAsyncService();
        service.donate(nationalTeamId, amount);
    }

    /**
     * This method is protected so a subclass can supply a different service or callback; donate
     * uses whatever it returns.
     */
    protected DiamondsDonationAsyncService getDiamondsDonateSendAsyncService() {
        DiamondsDonationAsyncService service = AsyncServiceFactory
                .createAsyncService(DiamondsDonationAsyncService.class,
                        new AbstractAsyncServiceCallback(callback) {

                            @Override
                            public <E extends Serializable> void onServiceResult(
                                    E result) {
                                // Replies that arrive while the controller's callback is null are
                                // discarded, and any reply that is not a DiamondsDonateEntity
                                // fails the cast.
                                if (DiamondsDonateController.this.callback != null) {
                                    ViewAndModel<DiamondsDonateEntity> viewAndModel = new ViewAndModel<DiamondsDonateEntity>(
                                            DiamondsDonationWordCupView.class,
                                            (DiamondsDonateEntity) result);
                                    DiamondsDonateController.this.callback.onResult(viewAndModel);
                                }
                            }
                        });
        return service;
    }
}
