/*
 * Wraps a PremiumActivateExtendEntity result in a navigation request for PremiumView, with no
 * extra bundle, and passes it to the async-call listener.
 */
package app.premium.callbacks;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.premium.PremiumActivateExtendEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.controller.NavigationRequest;
import app.controller.ScreenNavigator;
import app.premium2.PremiumView;

public final class PremiumActivateCallback extends AbstractAsyncServiceCallback {
    @Override
    public final <E extends Serializable> void onServiceResult(E entity) {
        // Without a listener the result is discarded; a non-null result of another type throws
        // ClassCastException at the cast.
        if (callback != null) {
            NavigationRequest navigationRequest = new NavigationRequest(PremiumView.class, (PremiumActivateExtendEntity) entity, null);
            callback.onResult(navigationRequest);
        }
    }

    public PremiumActivateCallback(ScreenNavigator.AsyncCallListener callback) {
        super(callback);
    }
}
