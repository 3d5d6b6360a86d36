/*
 * View controller that hands out the wheel-of-fortune service already bound to a navigation
 * callback.
 */
package app.dailyquests;

import base.BaseViewController;

import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.dailyquests.WheelOfFortuneAsyncService;

public final class WheelOfFortunePresenter extends BaseViewController {

    /**
     * Returns a new service on each call, bound to the navigationListener held at that moment.
     */
    public final WheelOfFortuneAsyncService getWheelOfFortuneService() {
        return AsyncServiceFactory.createAsyncService(WheelOfFortuneAsyncService.class, new WheelOfFortuneCallback(navigationListener));
    }
}
