/*
 * Activates holiday protection and then opens HolidayProtectionView with the server's reply as its
 * model. A single-use PremiumAsyncService is built with a callback that turns the reply into a
 * ViewAndModel and passes it to the receiver in callback.
 */
package org.pelrirel.android.v6.mvc.controller.premium;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.entity.premium.HolidayProtectionEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.premium.PremiumAsyncService;
import org.pelrirel.android.v6.mvc.view.premium.HolidayProtectionView;

public final class HolidayController extends BaseController {
    public final void activateHoliday() {
        PremiumAsyncService service = AsyncServiceFactory.createAsyncService(
                PremiumAsyncService.class, new AbstractAsyncServiceCallback
                        (controllerCallback) {
                    @Override
                    public final <E extends Serializable> void onServiceResult(E
                                                                                       result) {
                        // When callback is null the reply is dropped and no view opens.
                        if (callback != null) {
                            // The cast throws ClassCastException for any other result type; a null
                            // result opens the view with a null model.
                            ViewAndModel<HolidayProtectionEntity> vam = new
                                    ViewAndModel<>
                                    (HolidayProtectionView.class, (HolidayProtectionEntity) result);
                            callback.onViewAndModel(vam);
                        }
                    }
                });
        // The view opens only later, in onServiceResult, once this request's reply comes back.
        service.activateHoliday();
    }
}
