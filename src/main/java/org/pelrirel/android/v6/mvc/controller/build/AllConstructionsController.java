/*
 * Drives the all-constructions screen. load, cancel, doImmediate, moveToFront and reduceItem each
 * get a new AllConstructionsAsyncService from getService and make one call on it. Every result is
 * shown in AllConstructionsView through the inherited callback. openBuyDiamons follows the same
 * pattern with a premium service and PremiumBuyDiamondsView. No state is kept between calls,
 * because each request owns its service and callback.
 */
package org.pelrirel.android.v6.mvc.controller.build;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.AbstractController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.entity.build.TownHallAllConstructionsEntity;
import org.pelrirel.android.v6.mvc.entity.premium.PremiumBuyDiamondsEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.build.AllConstructionsAsyncService;
import org.pelrirel.android.v6.mvc.service.premium.PremiumBuyDiamondsAsyncService;
import build.AllConstructionsView;
import org.pelrirel.android.v6.mvc.view.premium.PremiumBuyDiamondsView;

public class AllConstructionsController extends AbstractController {

    public void load() {
        AllConstructionsAsyncService service = getService();
        service.load();
    }

    /**
     * The three identifiers are passed through unchanged; doImmediate and moveToFront use the same
     * triple.
     */
    public void cancel(int buildingPit, int parentBuildingId, String buildingQueued) {
        AllConstructionsAsyncService service = getService();
        service.cancel(buildingPit, parentBuildingId, buildingQueued);
    }

    public void doImmediate(int buildingPit, int parentBuildingId, String buildingQueued) {
        AllConstructionsAsyncService service = getService();
        service.doImmediate(buildingPit, parentBuildingId, buildingQueued);
    }

    public void moveToFront(int buildingPit, int parentBuildingId, String buildingQueued) {
        AllConstructionsAsyncService service = getService();
        service.moveToFront(buildingPit, parentBuildingId, buildingQueued);
    }

    /**
     * Takes a boxed Integer, unlike the int parameters of the other actions, and hands it to
     * reduce as given.
     */
    public void reduceItem(Integer buildingId) {
        AllConstructionsAsyncService service = getService();
        service.reduce(buildingId);

    }

    /**
     * Shared result handling means every construction action, whatever it changed, ends by showing
     * a new AllConstructionsView model built from the returned data.
     */
    private AllConstructionsAsyncService getService() {
        return AsyncServiceFactory.createAsyncService(AllConstructionsAsyncService.class, new AbstractAsyncServiceCallback(callback) {
            @Override
            public <E extends Serializable> void onServiceResult(E result) {
                // The result is dropped if the callback was cleared before the response arrived.
                if (AllConstructionsController.this.callback != null) {
                    // Casts to TownHallAllConstructionsEntity, so any other result type throws
                    // ClassCastException.
                    ViewAndModel<TownHallAllConstructionsEntity> viewAndModel = new ViewAndModel<TownHallAllConstructionsEntity>(AllConstructionsView.class, (TownHallAllConstructionsEntity) result);
                    AllConstructionsController.this.callback.onResult(viewAndModel);
                }
            }
        });
    }

    /**
     * Uses its own premium service and callback rather than getService, so its result opens the
     * diamonds view instead of the constructions list.
     */
    public void openBuyDiamons() {
        PremiumBuyDiamondsAsyncService service = AsyncServiceFactory.createAsyncService(PremiumBuyDiamondsAsyncService.class, new AbstractAsyncServiceCallback(callback) {

            @Override
            public <E extends Serializable> void onServiceResult(E result) {
                if (AllConstructionsController.this.callback != null) {
                    ViewAndModel<PremiumBuyDiamondsEntity> viewAndModel = new ViewAndModel<PremiumBuyDiamondsEntity>(PremiumBuyDiamondsView.class, (PremiumBuyDiamondsEntity) result);
                    AllConstructionsController.this.callback.onResult(viewAndModel);
                }
            }
        });

        // The fixed argument 1 is used; no caller value reaches the service.
        service.load(1);
    }


}
