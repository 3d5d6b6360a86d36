/*
 * Sends a keyword to activate or extend premium and opens PremiumActivateView with the reply. The
 * service is created on each call, and its callback casts the reply to PremiumActivateExtendEntity
 * and passes a ViewAndModel to the receiver in callback.
 */
package org.pelrirel.android.v6.mvc.controller.premium;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.entity.premium.PremiumActivateExtendEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.premium.PremiumAsyncService;
import org.pelrirel.android.v6.mvc.view.premium.PremiumActivateView;

public final class PremiumActivateController extends BaseController {
    public final void activateOrExtend(String keyword) {
        PremiumAsyncService service = AsyncServiceFactory.createAsyncService
                (PremiumAsyncService.class, new AbstractAsyncServiceCallback(controllerCallback) {
                    @Override
                    public final <E extends Serializable> void onServiceResult(E result) {
                        // With a null callback the reply is dropped and no view opens.
                        if (callback != null) {
                            // A reply of any other type fails the cast with ClassCastException; a
                            // null reply passes and gives the view a null model.
                            ViewAndModel<PremiumActivateExtendEntity> vam = new ViewAndModel<>
                                    (PremiumActivateView.class, (PremiumActivateExtendEntity) result);
                            callback.onViewAndModel(vam);
                        }
                    }
                });
        service.activateOrExtend(keyword);
    }
}
