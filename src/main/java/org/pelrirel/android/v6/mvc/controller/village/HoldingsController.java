/*
 * Turns holding actions into views: openDonate fetches army-donation data for a holding through an
 * asynchronous service and hands the result to the controller's callback. The result is typed as
 * DonateArmyEntity and paired with DonateArmyView and the caller's bundle.
 */
package org.pelrirel.android.v6.mvc.controller.village;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.AbstractController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.entity.commandcenter.donate.DonateArmyEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.commandcenter.donate.DonateArmyAsyncService;
import org.pelrirel.android.v6.mvc.view.commandcenter.donate.DonateArmyView;

public class HoldingsController extends AbstractController {
    public void annex(int holdingId) {

    }

    public void dormelix(int holdingId) {

    }

    /**
     * params is final so the anonymous handler can capture it, and that same bundle instance
     * reaches the ViewAndModel when the result arrives.
     */
    public void openDonate(int holdingId, final Bundle params) {
        DonateArmyAsyncService service = AsyncServiceFactory.createAsyncService(
                DonateArmyAsyncService.class,
                new AbstractAsyncServiceCallback(callback) {
                    @Override
                    public <E extends Serializable> void onServiceResult(E result) {
                        ViewAndModel<DonateArmyEntity> viewAndModel = new ViewAndModel<>(DonateArmyView.class,
                                (DonateArmyEntity) result, params);
                        HoldingsController.this.callback.onResult(viewAndModel);
                    }
                });
        // The id is sent as text, so holding 42 is loaded as "42".
        service.load(String.valueOf(holdingId));
    }
}
